/*
 * Extends the page client so a finished load also sets the tab title from the page title. If the
 * page shows the HTTP error title, the generic detail title is used instead. It then updates the
 * parent container's indicator and calls the page's window.Detail.start with the value of the
 * clientcount element.
 */
package com.bradavia.android.weixin.webview;

import android.view.View;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.bradavia.android.weixin.BaseTabFragment;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.MainApplication;
import com.bradavia.android.weixin.fragment.TopContainerFragment;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.tandy.android.fw2.utils.ValueUtils;

/**
 * 详细页的WebViewClient
 */
public class DetailWebViewClient extends PageWebViewClient {
	private BaseTabFragment tabFragment;

	public DetailWebViewClient(SherlockFragmentActivity activity,
			View errorView, PullToRefreshWebView refreshView,BaseTabFragment tabFragment) {
		super(activity, errorView, refreshView);
		this.tabFragment = tabFragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The parent's error and visibility handling runs before the title is changed.
		super.onPageFinished(view, url);

		String title = view.getTitle();
		// An empty or missing page title leaves the current tab title unchanged.
		if(ValueUtils.isNotEmpty(title)){
			if (!title.equals(MainApplication.getInstance().getString(R.string.http_error_tip))) {
				tabFragment.setTitleText(title);
			} else {
				tabFragment.setTitleText(MainApplication.getInstance().getString(
						R.string.common_detail_title));
			}
		}
		((TopContainerFragment) tabFragment.getParentFragment()).getIndicator().update();
		// 调用页面中的 JS 接口 window.Detail
		view.loadUrl("javascript:window.Detail.start('UPDATANUM'+document.getElementById('clientcount').value)");
	}

}
