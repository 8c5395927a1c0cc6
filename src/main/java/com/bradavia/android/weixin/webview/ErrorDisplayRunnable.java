/*
 * Shows the client's error state on the watched WebView; TimeoutWatcher posts it to the UI thread.
 */
package com.bradavia.android.weixin.webview;

/**
 * 显示错误
 */
class ErrorDisplayRunnable implements Runnable {
	final TimeoutWatcher watcher;

	ErrorDisplayRunnable(TimeoutWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void run() {
		watcher.client.showError(watcher.webView);
	}

}
