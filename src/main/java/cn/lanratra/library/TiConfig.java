/*
 * Global SDK settings: the logging switch that TiLog reads, and the model directory path.
 */
package cn.lanratra.library;

import android.content.Context;

import java.io.File;

public class TiConfig {
    /**
     * 是否打印log
     */
    public static boolean isLog = true;

    /**
     * 获取模型文件路径
     *
     * @param context Context
     * @return 文件绝对路径
     */
    public static String getModelPath(Context context) {
        // This is the root of the app's external files directory. getExternalFilesDir gives null
        // when that storage is unavailable, so callers may receive null.
        File file = context.getApplicationContext().getExternalFilesDir("");
        return file != null ? file.getAbsolutePath() : null;
    }
}
