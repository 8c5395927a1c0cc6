/*
 * Adapts an Android Bitmap for ZXing by converting every pixel to one luminance byte in the
 * constructor, stored row by row in matrix. getMatrix returns that array itself, and getRow copies
 * one row out of it.
 */
package com.bradavia.android.weixin.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 二维码源头
 */
public final class BitmapLuminanceSource extends LuminanceSource {

	private final byte[] matrix;

	public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Convert the entire image to a greyscale array up front.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        matrix = new byte[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                int pixel = pixels[offset + x];
                // Red, green and blue come from bits 16-23, 8-15 and 0-7 of the ARGB int; alpha is
                // ignored.
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                if (r == g && g == b) {
                    // Image is already greyscale, so pick any channel.
                    matrix[offset + x] = (byte) r;
                } else {
                    // Calculate luminance cheaply, favoring green.
                    matrix[offset + x] = (byte) ((r + g + g + b) >> 2);
                }
            }
        }
    }

    @Override
    public byte[] getMatrix() {
        return matrix;
    }
    
    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
          throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A null or too-short row is replaced by a new array, so callers must use the returned
        // array.
        if (row == null || row.length < width) {
          row = new byte[width];
        }
        // Row y starts at index y*width; for example, with width 4, row 2 copies matrix[8..11].
        System.arraycopy(matrix, y * width, row, 0, width);
        return row;
    }    

}
