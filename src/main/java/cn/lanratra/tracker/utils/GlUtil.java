package cn.lanratra.tracker.utils;

import android.opengl.GLES20;
import android.util.Log;

/** GL checks and logs. */
public class GlUtil {

    private static final String TAG = "GlUtil";

    public static void logVersionInfo() {
        Log.i(TAG, "vendor  : " + GLES20.glGetString(GLES20.GL_VENDOR));
        Log.i(TAG, "renderer: " + GLES20.glGetString(GLES20.GL_RENDERER));
        Log.i(TAG, "version : " + GLES20.glGetString(GLES20.GL_VERSION));
    }

    /** Logs a pending GL error after op; the frame goes on. */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
    }
}
