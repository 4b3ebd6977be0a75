package com.tellevel.live.util;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes crash reports under the app's cache folder (Livingapp/crash/): uncaught exceptions, once
 * installed with init, and diagnostics passed to test. Uncaught exceptions then go on to the
 * previous handler (the crash screen).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        save(context, ex);
        if (previous != null) previous.uncaughtException(thread, ex);
    }

    /** Records a diagnostic throwable without stopping the app. */
    public void test(Context context, Throwable ex) {
        save(context, ex);
    }

    private void save(Context context, Throwable ex) {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        Mlog.e("CrashHandler", sw.toString());
        if (context == null) return;
        File dir = new File(FileUtil.getCachePath(context), "Livingapp/crash");
        dir.mkdirs();
        String name = "crash-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + "-" + System.currentTimeMillis() + ".log";
        try (FileWriter w = new FileWriter(new File(dir, name))) {
            w.write(Build.MODEL + " " + Build.VERSION.RELEASE + "\n" + sw);
        } catch (Exception e) {
            Mlog.e("CrashHandler", "save: " + e);
        }
    }
}
