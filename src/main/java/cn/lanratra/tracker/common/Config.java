package cn.lanratra.tracker.common;

import android.content.Context;

/**
 * The tracker's global settings: the application Context, debug logging and the track mode the
 * app picks per device (1 on OPPO/vivo and below API 21).
 */
public class Config {

    public static boolean isDebug = false;
    public static int TRACK_MODE = 0;
    private static Context context;

    public static void init(Context context) {
        Config.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
