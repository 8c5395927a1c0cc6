/*
 * Stand-in for the outside "fw2" framework's bitmap helpers: decode from bytes, save to a file
 * (parent directories created, quality 100), scale, and null-safe recycle.
 */
package com.tandy.android.fw2.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Null when the data is null or cannot be decoded. */
    public static Bitmap decodeBitmap(byte[] data, BitmapFactory.Options options) {
        if (data == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** Writes the bitmap to path; fails with IOException when there is no bitmap to write. */
    public static void saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format)
            throws IOException {
        if (bitmap == null) {
            throw new IOException("no bitmap to save to " + path);
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("could not compress bitmap to " + path);
            }
        } finally {
            out.close();
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
