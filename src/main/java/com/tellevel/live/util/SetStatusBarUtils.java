package com.tellevel.live.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** Makes an activity's status bar translucent so its content can go under it. */
public class SetStatusBarUtils {
    private static final SetStatusBarUtils instance = new SetStatusBarUtils();

    public static SetStatusBarUtils getInstance() {
        return instance;
    }

    public void setTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
