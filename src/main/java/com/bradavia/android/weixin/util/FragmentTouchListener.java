/*
 * Touch listener paired with FragmentLongClickListener on a fragment's web view. Pressing down
 * starts a randomly chosen loading animation on the given image. Lifting or cancelling the touch
 * shows the web view again, restores the header's top image and top view, hides the header and
 * stops the animation.
 */
package com.bradavia.android.weixin.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bradavia.android.weixin.BaseFragment;
import com.bradavia.android.weixin.R;

/**
 * 
 * 点击触摸监听器
 * 
 */
 final class FragmentTouchListener implements
		View.OnTouchListener {

	final BaseFragment fragment;

	final ImageView view;

	FragmentTouchListener(BaseFragment fragment,
			ImageView imageLoading) {
		this.fragment = fragment;
		this.view = imageLoading;
	}
	/**
	 * 触摸事件回调
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			UiUtil.startAnimation(view);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			fragment.getWebView().setVisibility(
					View.VISIBLE);
			fragment.getHeaderView()
					.findViewById(
							R.id.layout_footer_top_image)
					.setVisibility(View.VISIBLE);
			fragment.getHeaderView()
					.findViewById(
							R.id.layout_footer_top_view)
					.setVisibility(View.VISIBLE);
			fragment.getHeaderView().setVisibility(
					View.GONE);
			UiUtil.stopAnimation(view);
			break;
		}
		}
		// Returning false lets the web view still handle the touch itself, including scrolling and
		// long-press detection.
		return false;
	}
}
