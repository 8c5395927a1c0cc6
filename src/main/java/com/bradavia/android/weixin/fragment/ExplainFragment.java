/*
 * Help page: it sets the title, loads the help page into the base class's web view, and turns on
 * the action bar's Up button.
 */
package com.bradavia.android.weixin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.BaseChildFragment;
import com.bradavia.android.weixin.R;

/**
 * 帮助说明
 */
public class ExplainFragment extends BaseChildFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getSherlockActivity().getSupportActionBar().setTitle(R.string.fragment_title_explain);
		getWebView().loadUrl("http://portal.example".concat("/Help.aspx"));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getSherlockActivity().getSupportActionBar().setHomeButtonEnabled(true);
		getSherlockActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only the action bar is changed here; inflating the layout and the web view is left to
        // BaseChildFragment, so getWebView works in onActivityCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
	}

}
