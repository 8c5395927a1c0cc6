/*
 * Handler that restarts scanning on the activity it was built with when a message with what 1
 * arrives; messages with any other code are ignored.
 */
package com.bradavia.android.weixin.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 无效二维码提示后重新开始扫描
 */
class ScanResetHandler extends Handler {

    final ScanActivity activity;

    ScanResetHandler(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.restartScanning();
        }
    }
}
