package cn.lanratra.sticker.utils;

/** Bitmap helpers of the sticker renderer; the YUV render path keeps one but calls none. */
public class FTBitmapUtils {
}
