/*
 * JavaScript bridge for a tab fragment's web page. When the page calls start with a value
 * beginning with UPDATANUM, the rest of the string becomes the tab's subtitle; for example,
 * "UPDATANUM12" gives "12". If the fragment sits inside a TopContainerFragment, that container's
 * indicator is redrawn.
 */
package com.bradavia.android.weixin.holder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;

import com.bradavia.android.weixin.BaseTabFragment;
import com.bradavia.android.weixin.fragment.TopContainerFragment;

public class TabHolder extends ContextHolder {

	private BaseTabFragment fragment;

	public TabHolder(Context context, BaseTabFragment fragment) {
		super(context);
		this.fragment = fragment;
	}

	/**
	 * 页面脚本回调: 'UPDATANUM'+n 把n放入Tab的副标题
	 */
	@JavascriptInterface
	public void start(String value) {
		if (value != null && value.startsWith("UPDATANUM")) {
			fragment.setTabSubtitle(value.substring("UPDATANUM".length()));
			final Fragment parent = fragment.getParentFragment();
			if (parent instanceof TopContainerFragment) {
				// JavaScript interface calls arrive on a WebView background thread, so the
				// indicator update is posted to the UI thread.
				fragment.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((TopContainerFragment) parent).getIndicator().update();
					}
				});
			}
		}
	}
}
