package com.tellevel.live.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File helpers: the app's cache folder, folder handling, Uri to path, picture compression. */
public class FileUtil {
    /** The app's external cache folder, or its internal one when there is no external storage. */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    public static void makeDir(String path) {
        new File(path).mkdirs();
    }

    public static void delete(String path) {
        if (path != null) new File(path).delete();
    }

    /** Deletes the folder and everything in it. */
    public static void deleteDirectory(String path) {
        deleteAll(new File(path));
    }

    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) deleteAll(c);
        }
        f.delete();
    }

    /**
     * Local file path of a file or content Uri: the file's own path, the media store's _data column,
     * or else a copy of the content in the cache folder. Null when the Uri cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getColumnIndex(MediaStore.MediaColumns.DATA) >= 0) {
                String path = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA));
                if (path != null && new File(path).exists()) return path;
            }
        } catch (Exception e) {
            Mlog.e("FileUtil", "getPath query " + uri + ": " + e);
        }
        File dir = new File(getCachePath(context), "Livingapp/picked");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null && copy(in, out) ? out.getAbsolutePath() : null;
        } catch (IOException e) {
            Mlog.e("FileUtil", "getPath copy " + uri + ": " + e);
            return null;
        }
    }

    /**
     * Compressed copy of a picture in the cache folder (a plain copy when it cannot be compressed), so
     * the caller may delete the returned file after uploading it.
     */
    public static String tryCompressPic(Context context, String path) {
        File src = new File(path);
        File dir = new File(getCachePath(context), "Livingapp/compress");
        dir.mkdirs();
        File dest = new File(dir, src.getName());
        if (NativeUtil.compressPic(context, path, dest.getAbsolutePath()) && dest.length() > 0) {
            return dest.getAbsolutePath();
        }
        try (InputStream in = new FileInputStream(src)) {
            return copy(in, dest) ? dest.getAbsolutePath() : path;
        } catch (IOException e) {
            return path;
        }
    }

    private static boolean copy(InputStream in, File out) throws IOException {
        try (OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        }
        return true;
    }
}
