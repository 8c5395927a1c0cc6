/*
 * Stand-in for the outside camera QR scanner library. It shows the subclass's overlay view and
 * calls startPreview(); since there is no camera here, frames are handed in as Bitmaps through
 * handleFrame, which decodes them with zxing core (QR codes, UTF-8). The first code found stops
 * scanning and goes to onScanResult; restartScanning turns scanning on again.
 */
package com.tandy.android.extra.zxing.scan;

import java.util.EnumMap;
import java.util.Map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public abstract class AbstractScanActivity extends Activity {

    private boolean scanning;

    protected abstract View getOverlayView();

    protected abstract void startPreview();

    protected abstract void onScanResult(Result result, Bitmap bitmap);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.addView(getOverlayView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frame);
        scanning = true;
        startPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Decodes one camera frame. True when a QR code was found (scanning then stops and
     * onScanResult gets it); false when none was found or scanning is off.
     */
    public boolean handleFrame(Bitmap frame) {
        if (!scanning || frame == null) {
            return false;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        Result result;
        try {
            result = new QRCodeReader().decode(image, hints);
        } catch (ReaderException e) {
            return false;
        }
        scanning = false;
        onScanResult(result, frame);
        return true;
    }

    /** Turns scanning on again and restarts the preview. */
    public void restartScanning() {
        scanning = true;
        startPreview();
    }
}
