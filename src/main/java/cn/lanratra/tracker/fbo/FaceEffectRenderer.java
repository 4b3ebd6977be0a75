package cn.lanratra.tracker.fbo;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLES20;

import cn.lanratra.filter.utils.OpenGlUtils;
import cn.lanratra.tracker.TiFaceTracker;
import cn.lanratra.tracker.bean.TiTrackResult;

import java.nio.ByteBuffer;

/**
 * Tracks faces in a 2D texture for the texture input path: the texture is read back as RGBA and
 * handed to the face tracker. The effect mode is the camera facing.
 */
public class FaceEffectRenderer {

    private int effectMode;
    private TiFaceTracker faceTracker;
    private FrameBufferDrawer drawer;
    private ByteBuffer rgba;

    public void setEffectMode(int effectMode) {
        this.effectMode = effectMode;
    }

    public void setup(Activity activity, TiFaceTracker faceTracker) {
        this.faceTracker = faceTracker;
    }

    public void onDestory(Activity activity) {
        onSurfaceDestroyed();
        faceTracker = null;
    }

    public void onSurfaceCreated(Context context) {
        drawer = new FrameBufferDrawer(GLES20.GL_TEXTURE_2D, OpenGlUtils.PASS_THROUGH_FRAGMENT);
    }

    public void onSurfaceChanged(int surfaceWidth, int surfaceHeight, int previewWidth, int previewHeight) {
    }

    public void onSurfaceDestroyed() {
        if (drawer != null) drawer.release();
        drawer = null;
    }

    /** rotation in degrees, as the YUV path passes it. */
    public TiTrackResult trackFace(int textureId, int width, int height, int rotation) {
        if (faceTracker == null) return TiTrackResult.NO_TRACK_RESULT;
        if (drawer == null) onSurfaceCreated(null);
        if (rgba == null || rgba.capacity() != width * height * 4) rgba = ByteBuffer.allocate(width * height * 4);
        drawer.draw(width, height, new String[]{"inputImageTexture"}, new int[]{textureId}, rgba);
        return faceTracker.track(rgba.array(), TiFaceTracker.KW_FORMAT_RGBA, 1, width, height, rotation / 90,
                effectMode == Camera.CameraInfo.CAMERA_FACING_FRONT);
    }
}
