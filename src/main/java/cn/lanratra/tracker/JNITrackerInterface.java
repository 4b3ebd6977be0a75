/*
 * Declares the native face-tracking entry points and loads the TiSDK native library once, when the
 * class is first initialized; track fills caller-supplied arrays and returns an int.
 */
package cn.lanratra.tracker;

public class JNITrackerInterface {

    static {
        System.loadLibrary("TiSDK");
    }

    public static native int track(int[] rects, float[] x, float[] y,
                                   float[] pose, boolean[] expression, byte[] inNV21Buffer, int width, int height,
                                   int cv_pix_fmt_type, int imageAngle, boolean flipCodes, boolean in_out,
                                   int detect_mode, float detect_mini_threshold, int threadNum);

    public static native void release();
}
