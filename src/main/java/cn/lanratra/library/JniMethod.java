/*
 * Loads the native TiSDK library on first use of this class and exposes its init entry point.
 */
package cn.lanratra.library;

import android.content.Context;

public class JniMethod {

    static {
        System.loadLibrary("TiSDK");
    }

    public static native int init(String key, Context context, String modelPath);

}
