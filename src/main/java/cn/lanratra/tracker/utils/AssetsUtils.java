package cn.lanratra.tracker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.blankj.utilcode.utils.CloseUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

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

    /**
     * The names directly in an asset folder (none for a file or a missing folder). Some asset
     * managers (Robolectric's) list nested paths, "a/b.png"; only the first part is kept.
     */
    public static List<String> list(Context context, String dir) {
        List<String> names = new ArrayList<>();
        try {
            String[] entries = context.getAssets().list(dir);
            if (entries == null) return names;
            for (String entry : entries) {
                String name = entry.split("/")[0];
                if (!names.contains(name)) names.add(name);
            }
        } catch (IOException e) {
            // a missing folder has no names
        }
        return names;
    }
}
