package cn.lanratra.tracker.face;

import android.app.Activity;
import android.content.Context;

/**
 * Does nothing on each event, for subclasses to override what they follow; also keeps the facing
 * of the camera in use (Camera.CameraInfo.CAMERA_FACING_*).
 */
public abstract class DefaultActivitySurfaceChangeCallback implements ActivitySurfaceChangeCallback {

    protected int cameraFaceId;

    public void setCameraFaceId(int cameraFaceId) {
        this.cameraFaceId = cameraFaceId;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestory(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onSurfaceCreated(Context context) {
    }

    @Override
    public void onSurfaceChanged(int surfaceWidth, int surfaceHeight, int previewWidth, int previewHeight) {
    }

    @Override
    public void onSurfaceDestroyed() {
    }
}
