/*
 * Search screen. It enables up-navigation on the action bar before the base class builds the view.
 * Once the activity exists, it sets the search title and loads the portal's Search page into the
 * base fragment's WebView.
 */
package com.bradavia.android.weixin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.BaseChildFragment;
import com.bradavia.android.weixin.R;

/**
 * 搜索
 */
public class SearchFragment extends BaseChildFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getSherlockActivity().getSupportActionBar().setTitle(R.string.fragment_title_search);
		getWebView().loadUrl("http://portal.example".concat("/Search.aspx"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getSherlockActivity().getSupportActionBar().setHomeButtonEnabled(true);
		getSherlockActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
