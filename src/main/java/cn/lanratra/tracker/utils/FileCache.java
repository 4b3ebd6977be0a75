package cn.lanratra.tracker.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import cn.blankj.utilcode.utils.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/** Copies asset folders to storage. */
public class FileCache {

    /**
     * Copies the asset file or folder assetPath (recursively) to destPath. Files already there
     * with the same size are kept. False when something could not be copied.
     */
    public static boolean copyFilesFassets(Context context, String assetPath, String destPath) {
        AssetManager assets = context.getAssets();
        try {
            List<String> names = AssetsUtils.list(context, assetPath);
            if (!names.isEmpty()) {
                boolean ok = new File(destPath).mkdirs() || new File(destPath).isDirectory();
                for (String name : names) {
                    ok &= copyFilesFassets(context, assetPath + "/" + name, destPath + "/" + name);
                }
                return ok;
            }
            return copyFile(assets, assetPath, new File(destPath));
        } catch (IOException e) {
            Log.e("FileCache", "copy " + assetPath + " failed: " + e);
            return false;
        }
    }

    private static boolean copyFile(AssetManager assets, String assetPath, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assets.open(assetPath);
            if (dest.isFile() && dest.length() == in.available()) return true;
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return true;
        } finally {
            CloseUtils.closeIO(in, out);
        }
    }
}
