// Stand-in for AndroidUtilCode's cn.blankj.utilcode.utils.CloseUtils (working replacement): closes quietly.
package cn.blankj.utilcode.utils;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {

    private CloseUtils() {
    }

    public static void closeIO(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable c : closeables) {
            if (c == null) continue;
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
