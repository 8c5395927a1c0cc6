/*
 * A long press on a web view swaps it for a content view. The web view is hidden, and the content
 * view is shown with its top image and top view hidden. WebViewTouchListener reverses this when
 * the finger lifts.
 */
package com.bradavia.android.weixin.util;

import android.view.View;
import android.webkit.WebView;

import com.bradavia.android.weixin.R;

/**
 * WebView Long Press To Hide
 *
 */
 final class WebViewLongClickListener implements
		View.OnLongClickListener {

	final WebView webView;
	
	final View contentView;

	WebViewLongClickListener(WebView webView,View contentView) {
		this.webView = webView;
		this.contentView=contentView;
	}
	/**
	 * Long Press Callback
	 */
	public boolean onLongClick(View v) {
		webView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		contentView
		.findViewById(
				R.id.layout_footer_top_image)
		.setVisibility(View.GONE);
		contentView
		.findViewById(
				R.id.layout_footer_top_view)
		.setVisibility(View.GONE);
		// Returning false leaves the long click unconsumed.
		return false;
	}

}
