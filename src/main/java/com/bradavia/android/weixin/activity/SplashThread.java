/*
 * Keeps the loading screen up for a while, then opens the main activity from a background thread
 * and closes the loading activity.
 */
package com.bradavia.android.weixin.activity;

import android.content.Intent;

/**
 * 欢迎页面 线程显示方式
 */
 public class SplashThread extends Thread {

		final LoadingActivity activity;
		public SplashThread(LoadingActivity activity) {
			super();
			this.activity = activity;
		}
		/**
		 * Wait, then open the main page
		 */
		@Override
		public void run() {
			try {
				// Waits 1600 ms. If interrupted, the main activity is never started and the
				// loading activity stays open.
				Thread.sleep(1600);
				Intent i = new Intent(activity, MainFragmentActivity.class);
				i.putExtra("IS_LANUCH_CORRECT", true);
				activity.startActivity(i);
				activity.finish();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
