/*
 * QR-code scan screen built on AbstractScanActivity, with an overlay that holds a cancel button
 * and a hint line. A result containing weixin.qq.com opens in the WeChat QR screen when that app
 * is installed. Any other result shows an invalid-code hint and posts a reset message. After a
 * scan, returning to this activity starts a fresh ScanActivity and finishes this one.
 */
package com.bradavia.android.weixin.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.util.PackageUtil;
import com.bradavia.android.weixin.util.UiUtil;
import com.google.zxing.Result;
import com.tandy.android.extra.zxing.scan.AbstractScanActivity;
import com.tandy.android.fw2.utils.ValueUtils;

/**
 * 二维码扫描Act <br>
 * 
 */
public class ScanActivity extends AbstractScanActivity {

    private LayoutInflater inflater;

    private TextView hintView;

    /**
     * Set by every scan result callback and cleared in onResume, which uses it to restart the
     * screen.
     */
    private boolean scanned = false;

    @Override
    protected void startPreview() {
    }

    @Override
    protected void onScanResult(Result result, Bitmap scanBitmap) {
        scanned = true;
        if (ValueUtils.isNotNull(result)) {
            String text = result.getText();

            // A plain substring test on the decoded text, so any text containing that host
            // anywhere qualifies.
            if (text.contains("weixin.qq.com")) {
                if (PackageUtil.isPackageInstalled("com.tencent.mm")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(text));
                    intent.setClassName("com.tencent.mm",
                            "com.tencent.mm.ui.qrcode.GetQRCodeInfoUI");
                    startActivity(intent);
                } else {
                    UiUtil.showNetworkErrorDialog(this);
                }
            } else {
                if (hintView != null) {
                    hintView.setText(R.string.scan_invalid_qrcode_hint);
                }
                // Message 1 reaches ScanResetHandler after 200 ms.
                resetHandler.sendEmptyMessageDelayed(1, 200);

            }
        }
    }

    @Override
    protected View getOverlayView() {

        View overlayView = inflater.inflate(R.layout.act_scan, null);
        TextView cancel = (TextView) overlayView.findViewById(R.id.cancel);
        cancel.setText(R.string.scan_cancel_text);
        cancel.setOnClickListener(new ScanBackListener(this));
        hintView = (TextView) overlayView.findViewById(R.id.scan_hint);
        return overlayView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.tandy.android.extra.zxing.scan.AbstractScanActivity#onCreate(android
     * .os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before the base onCreate, so it is ready when getOverlayView is called.
        inflater = LayoutInflater.from(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scanned) {
            this.scanned = false;

            // Replaces itself with a new instance instead of restarting the scanner in place.
            this.startActivity(new Intent(this, ScanActivity.class));
            this.finish();
        }
    }

    private Handler resetHandler = new ScanResetHandler(this);
}
