/*
 * Category tab that loads the sort list page into the base web view once the activity exists,
 * starts ScanActivity from the scan action and logs search taps.
 */
package com.bradavia.android.weixin.fragment;

import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.bradavia.android.weixin.BaseTabFragment;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.activity.ScanActivity;
import com.bradavia.android.weixin.app.MainApplication;
import com.bradavia.android.weixin.util.UiUtil;
import com.tandy.android.fw2.utils.ContextUtils;

public class SortFragment extends BaseTabFragment implements View.OnClickListener{
	
	@Override
	public String getActionBarTitle() {
		return MainApplication.getInstance()
				.getString(R.string.text_main_title_sort);
	}
	
	@Override
	public String getTabTitle() {
		return MainApplication.getInstance().getString(R.string.text_tab_sort);
	}
	
	@Override
	public int getIconResId() {
		return R.drawable.selector_tab_list;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getWebView().loadUrl("http://portal.example".concat("/SortList.aspx"));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_scan_action_qr_scan:
			ContextUtils.startActivity(getSherlockActivity(), ScanActivity.class);
			UiUtil.trackEvent("ScanFromSortClick");
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_search:
				// Search is only logged here. super.onOptionsItemSelected still runs for every
				// item, search included, and decides the return value.
				UiUtil.trackEvent("SearchFromSortClick");
			break;
			default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
