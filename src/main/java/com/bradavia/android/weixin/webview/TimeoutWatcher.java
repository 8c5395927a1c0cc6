/*
 * Watches one page load for its client on a background thread. Once more than 20 seconds have
 * passed since client.startTime, it clears watching and posts ErrorDisplayRunnable to the UI
 * thread. The loop also ends whenever the client clears watching.
 */
package com.bradavia.android.weixin.webview;

import android.util.Log;
import android.webkit.WebView;

/**
 * 页面是否超时
 */
class TimeoutWatcher implements Runnable {
	final PageWebViewClient client;
	final WebView webView;

	TimeoutWatcher(PageWebViewClient viewClient, WebView webView) {
		this.client = viewClient;
		this.webView = webView;
	}

	@Override
	public void run() {
		while (client.watching) {
			// 超过20秒视为超时
			if (System.currentTimeMillis() - client.startTime > 20000L) {
				client.loadTimeoutPending = true;
				client.watching = false;
				Log.d(PageWebViewClient.TAG, ""
						+ (System.currentTimeMillis() - client.startTime));
				Log.d(PageWebViewClient.TAG, "out");
				if (client.loadTimeoutPending) {
					client.loadTimeoutPending = false;
					client.activity.runOnUiThread(new ErrorDisplayRunnable(this));
				}
			}
		}
	}
}
