/*
 * Click listener that makes a view act as the back key of the scan activity.
 */
package com.bradavia.android.weixin.activity;

import android.view.View;

/**
 * 退回悬浮按钮监听器
 */
class ScanBackListener implements View.OnClickListener {

	final ScanActivity activity;

	ScanBackListener(ScanActivity activity) {
		this.activity=activity;
	}
	/**
	 * OnClick
	 * @param v 当前控件
	 */
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
