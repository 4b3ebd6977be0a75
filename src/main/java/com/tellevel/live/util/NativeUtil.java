package com.tellevel.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/** Picture compression (in Java): scales the picture down to at most 1280 px a side and writes it as JPEG. */
public class NativeUtil {
    private static final int MAX_SIDE = 1280;

    public static boolean compressPic(Context context, String srcPath, String destPath) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            return false;
        }
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) > MAX_SIDE * o.inSampleSize) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, o);
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(destPath)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Mlog.e("NativeUtil", "compressPic " + srcPath + ": " + e);
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
