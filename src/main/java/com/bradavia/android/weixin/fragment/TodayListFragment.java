/*
 * Home tab that loads today's list page from a fixed host into the base web view, exposes Java
 * objects to that page's JavaScript, and adds a floating button. addJsInterfaces registers a
 * ContextOwner as "TopAds" and one shared TabHolder under four names, so scripts using any of
 * those names reach the same object. onViewCreated creates the floating icon before
 * onActivityCreated binds a touch animation to it. The scan action starts ScanActivity and logs an
 * event.
 */
package com.bradavia.android.weixin.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bradavia.android.weixin.BaseTabFragment;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.activity.ScanActivity;
import com.bradavia.android.weixin.holder.ContextOwner;
import com.bradavia.android.weixin.holder.TabHolder;
import com.bradavia.android.weixin.util.UiUtil;
import com.bradavia.android.weixin.webview.DetailWebViewClient;
import com.tandy.android.fw2.utils.ContextUtils;

public class TodayListFragment extends BaseTabFragment {	
	private ImageView floatButton;
	
	@Override
	protected void addJsInterfaces(WebView contentWebView) {
		contentWebView.addJavascriptInterface(new ContextOwner(getSherlockActivity()), "TopAds");
		
		// One TabHolder serves all four names, so any state it keeps is shared between them.
		TabHolder tabHolder = new TabHolder(getSherlockActivity(), this);		
		contentWebView.addJavascriptInterface(tabHolder, "Detail");
		contentWebView.addJavascriptInterface(tabHolder, "SortList");
		contentWebView.addJavascriptInterface(tabHolder, "TopList");
		contentWebView.addJavascriptInterface(tabHolder, "AllList");
	}
	
	@Override
	public String getActionBarTitle() {
		return null;
	}
	
	@Override
	public int getIconResId() {
		return R.drawable.selector_tab_home;
	}
	
	@Override
	protected WebViewClient createWebViewClient() {
		return new DetailWebViewClient(getSherlockActivity(),getHeaderView(),getRefreshView(),this);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);	
		String homeUrl="http://portal.example";
		getWebView().loadUrl(homeUrl.concat("/todaylist.aspx"));
		// floatButton was set in onViewCreated, which runs before onActivityCreated in the
		// fragment lifecycle.
		UiUtil.bindTouchAnimation(this, floatButton);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_scan_action_qr_scan:
			ContextUtils.startActivity(getSherlockActivity(), ScanActivity.class);
			// Logged under the same event name as the scan actions in SortFragment and
			// RecListFragment.
			UiUtil.trackEvent("ScanFromSortClick");
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		floatButton=UiUtil.addLoadingIcon(view,getSherlockActivity());
	}
}
