package com.tellevel.live.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtil {
    /** Writes the bitmap as a PNG to dirPath/fileName, creating the folder; replaces an old file when overwrite is set. */
    public static void saveBitmap(String dirPath, String fileName, Bitmap bitmap, boolean overwrite) {
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, fileName);
        if (file.exists() && !overwrite) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Mlog.e("PhotoUtil", "saveBitmap " + file + ": " + e);
        }
    }
}
