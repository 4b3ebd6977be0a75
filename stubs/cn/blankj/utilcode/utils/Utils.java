// Stand-in for AndroidUtilCode's cn.blankj.utilcode.utils.Utils (working replacement): keeps the application Context.
package cn.blankj.utilcode.utils;

import android.content.Context;

public final class Utils {

    private static Context context;

    private Utils() {
    }

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) throw new NullPointerException("u should init first");
        return context;
    }
}
