/*
 * Static shortcuts for posting to a Handler. sendEmptyMessage posts only a what code, and
 * sendMessage obtains a message carrying what and an obj, which is null when omitted.
 */
package com.bradavia.android.weixin.util;

import android.os.Handler;

/**
 * Handler消息发送
 */
public class MessageSender {

    public static void sendEmptyMessage(Handler handler, int what) {
        handler.sendEmptyMessage(what);
    }

    public static void sendMessage(Handler handler, int what) {
        sendMessage(handler, what, null);
    }

    public static void sendMessage(Handler handler, int what, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }
}
