package cn.lanratra.tracker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.blankj.utilcode.utils.CloseUtils;

import java.io.IOException;
import java.io.InputStream;

/** Reads the SDK's assets. */
public class AssetsUtils {

    /** The decoded asset image, or null when it is missing or not an image. */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        } finally {
            CloseUtils.closeIO(is);
        }
    }
}
