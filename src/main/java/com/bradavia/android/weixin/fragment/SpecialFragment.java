/*
 * Full-page web screen that loads a URL passed in its arguments, with both action bar items
 * hidden. onActivityCreated reads "KEY_LOAD_URL" and "KEY_IS_FROM_PUSH" and keeps the flag in
 * isFromPush. On home, onOptionsItemSelected uses the flag to decide whether to start the main
 * activity before finishing.
 */
package com.bradavia.android.weixin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bradavia.android.weixin.BaseFragment;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.activity.MainFragmentActivity;
import com.bradavia.android.weixin.app.MainApplication;
import com.tandy.android.fw2.utils.ValueUtils;

public class SpecialFragment extends BaseFragment{
	private boolean isFromPush;
	
	@Override
	public String getActionBarTitle() {
		return MainApplication.getInstance()
				.getString(R.string.text_main_title_special);
	}
	
	@Override
	public int getIconResId() {
		return 0;
	}
	
	@Override
	protected WebViewClient createWebViewClient() {
		return new SpecialWebViewClient(this,getSherlockActivity(),getHeaderView(),getRefreshView());
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);	
		Bundle bundle=getArguments();
		// Without arguments nothing is loaded and isFromPush stays false.
		if(ValueUtils.isNotNull(bundle)){
			String loadUrl=bundle.getString("KEY_LOAD_URL");
			isFromPush=bundle.getBoolean("KEY_IS_FROM_PUSH",false);
			// A missing URL becomes "", which is still passed to loadUrl.
			loadUrl = ValueUtils.isNull(loadUrl)?"":loadUrl;	
		
			getSherlockActivity().getSupportActionBar().setTitle("");
			getWebView().loadUrl(loadUrl);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:				
				if(isFromPush){					
					// When opened from a push, MainFragmentActivity is started before this
					// activity finishes, so home leads to the main screen; otherwise finish alone
					// returns to whatever started it.
					startActivity(new Intent(getSherlockActivity(),MainFragmentActivity.class));
				}
				getSherlockActivity().finish();
			break;
			default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.getItem(0).setVisible(false);
		menu.getItem(1).setVisible(false);		
	}
	
}
