/*
 * Undoes the long-press swap when a touch on the web view ends or is cancelled. The web view is
 * shown, the content view's top image and top view become visible again, and the content view is
 * hidden.
 */
package com.bradavia.android.weixin.util;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.bradavia.android.weixin.R;

/**
 * WebView For Touch Listener
 *
 */
 final class WebViewTouchListener implements
		View.OnTouchListener {

	final WebView webView;

	final View contentView;

	WebViewTouchListener(WebView webView,View contentView) {
		this.webView = webView;
		this.contentView=contentView;
	}
	/**
	 * OnTouch Event
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			webView.setVisibility(
					View.VISIBLE);
			contentView
					.findViewById(
							R.id.layout_footer_top_image)
					.setVisibility(View.VISIBLE);
			contentView
					.findViewById(
							R.id.layout_footer_top_view)
					.setVisibility(View.VISIBLE);
			contentView.setVisibility(
					View.GONE);
			break;
		}
		}
		// Returning false keeps the touch flowing to the web view, so scrolling and long-press
		// detection still work. ACTION_DOWN and moves change nothing here.
		return false;
	}
}
