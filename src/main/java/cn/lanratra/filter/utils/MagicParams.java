/*
 * Holds the process-wide Context; init must run before getContext, which throws
 * NullPointerException until then.
 */
package cn.lanratra.filter.utils;

import android.content.Context;

public class MagicParams {

    private static Context context;

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("u should init first");
        }
        return context;
    }

    public static void init(Context context) {
        // Keeping the application context rather than the passed one avoids holding an Activity in
        // a static field.
        MagicParams.context = context.getApplicationContext();
    }
}
