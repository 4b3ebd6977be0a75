package cn.lanratra.tracker.utils;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

/** Camera facts the tracker needs. */
public class FTCameraUtils {

    /**
     * The sensor orientation in degrees of the first camera with this facing
     * (Camera.CameraInfo.CAMERA_FACING_*), or 0 when there is none.
     */
    public static int getOrientation(Context context, int cameraFacing) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == cameraFacing) return info.orientation;
            }
        } catch (RuntimeException e) {
            Log.e("FTCameraUtils", "camera info: " + e);
        }
        return 0;
    }
}
