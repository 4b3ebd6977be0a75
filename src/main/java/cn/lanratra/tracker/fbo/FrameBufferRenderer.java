package cn.lanratra.tracker.fbo;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLES11Ext;

/**
 * Copies an external (OES) camera texture into a 2D texture of the preview size, for the texture
 * input path.
 */
public class FrameBufferRenderer {

    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";
    private FrameBufferDrawer drawer;

    public void onCreate(Activity activity) {
    }

    public void onDestory(Activity activity) {
        onSurfaceDestroyed();
    }

    public void onSurfaceCreated(Context context) {
        drawer = new FrameBufferDrawer(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, FRAGMENT);
    }

    public void onSurfaceChanged(int surfaceWidth, int surfaceHeight, int previewWidth, int previewHeight) {
    }

    public void onSurfaceDestroyed() {
        if (drawer != null) drawer.release();
        drawer = null;
    }

    public int drawFrame(int oesTextureId, int width, int height) {
        if (drawer == null) onSurfaceCreated(null);
        return drawer.draw(width, height, new String[]{"inputImageTexture"}, new int[]{oesTextureId}, null);
    }
}
