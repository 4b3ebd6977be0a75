/*
 * Wrappers around android.util.Log that drop every message while TiConfig.isLog is false. Each
 * calls object.toString(), so object must not be null.
 */
package cn.lanratra.library;

import android.util.Log;

public class TiLog {

    public static void i(String tag, Object object) {
        if (TiConfig.isLog)
            Log.i(tag, object.toString());
    }

    public static void w(String tag, Object object) {
        if (TiConfig.isLog)
            Log.w(tag, object.toString());
    }

    public static void d(String tag, Object object) {
        if (TiConfig.isLog)
            Log.d(tag, object.toString());
    }

    public static void e(String tag, Object object) {
        if (TiConfig.isLog)
            Log.e(tag, object.toString());
    }

}
