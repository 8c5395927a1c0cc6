/*
 * On a long press on a fragment's web view, hides the web view and shows the header view, with the
 * header's top image and top view hidden. FragmentTouchListener restores this when the touch ends.
 */
package com.bradavia.android.weixin.util;

import android.view.View;

import com.bradavia.android.weixin.BaseFragment;
import com.bradavia.android.weixin.R;

/**
 * 
 * 长按监听器
 * 
 */
 final class FragmentLongClickListener implements
		View.OnLongClickListener {

	final BaseFragment fragment;

	FragmentLongClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 长按监听
	 */
	public boolean onLongClick(View v) {
		fragment.getWebView()
				.setVisibility(View.GONE);
		fragment.getHeaderView().setVisibility(View.VISIBLE);
		fragment.getHeaderView()
				.findViewById(R.id.layout_footer_top_image)
				.setVisibility(View.GONE);
		fragment.getHeaderView()
				.findViewById(R.id.layout_footer_top_view)
				.setVisibility(View.GONE);
		// Returning false leaves the long click unconsumed, so other handling of it still runs.
		return false;
	}

}
