/*
 * Reacts to ViewPager page changes in the main activity. Each selection refreshes the options
 * menu, sends an analytics event for the tab position, and sets the action bar title from the
 * fragment now shown, with a fixed title as fallback.
 */
package com.bradavia.android.weixin.activity;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.util.Log;

import com.bradavia.android.weixin.BaseFragment;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.util.UiUtil;
import com.tandy.android.fw2.utils.ValueUtils;

/**
 * ViewPager页面切换监听器
 * 
 */
 class PageChangeListener extends SimpleOnPageChangeListener {

		final MainFragmentActivity activity;
		
		PageChangeListener(MainFragmentActivity activity) {
			this.activity=activity;
		}
		/**
		 * Positions 0 to 3 map to one event name each, and any other position sends no event.
		 */
		private void trackTabClick(int position) {
			switch (position) {
				case 0:
					UiUtil.trackEvent("AllClick");
					break;
				case 1:
					UiUtil.trackEvent("TopClick");
					break;
				case 2:
					UiUtil.trackEvent("SortClick");
					break;
				case 3:
					UiUtil.trackEvent("SettingClick");
					break;
				default:
					break;
			}
		}
		@Override
		public void onPageSelected(int position) {
			super.onPageSelected(position);
			// 刷新右侧菜单按钮
			activity.supportInvalidateOptionsMenu();
			trackTabClick(position);
			BaseFragment fragment=activity.getCurrentFragment();
			// 非空判断
			if (ValueUtils.isNull(fragment)) {
				Log.e(MainFragmentActivity.TAG, "onPageSelected currentFragment is NULL");
				// Without a current fragment the title falls back to the top-list string instead
				// of keeping the previous page's title.
				activity.getSupportActionBar().setTitle(R.string.title_top);
			}else {
				activity.getSupportActionBar().setTitle(fragment.getActionBarTitle());
			}
		}
	}
