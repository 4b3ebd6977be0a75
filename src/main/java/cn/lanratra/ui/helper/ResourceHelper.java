package cn.lanratra.ui.helper;

import android.content.Context;

import cn.lanratra.tracker.utils.FileCache;

import java.io.File;

/** Puts the panel's sticker folders (assets sticker/) on storage, where stickers are read from. */
public class ResourceHelper {

    public static final String STICKER = "sticker";

    public static void copyResource2SD(Context context) {
        FileCache.copyFilesFassets(context, STICKER, getStickerDir(context).getAbsolutePath());
    }

    /** The sticker folder: under the external files dir, or the internal one when there is none. */
    public static File getStickerDir(Context context) {
        File root = context.getExternalFilesDir(null);
        return new File(root != null ? root : context.getFilesDir(), STICKER);
    }
}
