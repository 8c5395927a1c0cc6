package com.bradavia.android.weixin.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 页面显示 Handler消息机制
 */
 class MainHandler extends Handler {

		final MainFragmentActivity activity;
			
		MainHandler(MainFragmentActivity activity) {
			this.activity=activity;
		}
		/**
		 * 消息处理
		 */
		public void handleMessage(Message msg) {
			// What 1 shows the welcome word and 2 hides it. Any other code is ignored. This runs on the
			// thread whose looper created the handler.
			switch (msg.what) {
			case 1:
				activity.showWelcomeWord();
				break;
			case 2:
				activity.hideWelcomeWord();
				break;
			default:
				break;
			}
		}
	}
