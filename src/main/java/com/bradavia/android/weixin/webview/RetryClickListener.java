package com.bradavia.android.weixin.webview;

import android.view.View;

import com.tandy.android.fw2.utils.ValueUtils;

/**
 * 重试点击监听职位
 */
class RetryClickListener implements View.OnClickListener {
	final PageWebViewClient client;

	RetryClickListener(PageWebViewClient client) {
		this.client = client;
	}

	@Override
	public void onClick(View v) {
		if (ValueUtils.isNotNull(client.refreshView)) {
			// The error flag is cleared only when a refresh view exists to reload the page. A manual
			// setRefreshing shows the refresh header but calls no refresh listener, so reload here.
			client.refreshView.setRefreshing();
			client.refreshView.getRefreshableView().reload();
			client.hasError = false;
		}
	}
}
