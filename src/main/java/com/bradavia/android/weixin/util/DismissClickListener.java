/*
 * Dialog button listener whose only action is to dismiss the dialog. UiUtil uses it for OK or
 * Cancel when no other action is given.
 */
package com.bradavia.android.weixin.util;

import android.content.DialogInterface;

/**
 * 
 * Dialog Cancel Listener
 * 
 */
final class DismissClickListener implements
		DialogInterface.OnClickListener {
	/**
	 * 点击关闭对话框
	 */
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
