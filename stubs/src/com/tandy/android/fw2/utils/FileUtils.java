/*
 * Stand-in for the outside "fw2" framework's file helpers: file existence, whether external
 * storage is mounted, and saving a bitmap as PNG into a directory.
 */
package com.tandy.android.fw2.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

public final class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Saves the bitmap as PNG to dir/fileName, first creating createDir (when given) so the
     * target directory exists. Returns false on failure; never throws.
     */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName, String createDir) {
        if (bitmap == null) {
            return false;
        }
        if (ValueUtils.isNotEmpty(createDir)) {
            new File(createDir).mkdirs();
        }
        try {
            OutputStream out = new FileOutputStream(new File(dir, fileName));
            try {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "could not save " + fileName, e);
            return false;
        }
    }
}
