/*
 * Once the base client has finished a page, sets the owner's action bar title to that page's
 * title, so the title follows each navigation in the WebView.
 */
package com.bradavia.android.weixin.fragment;

import android.view.View;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.bradavia.android.weixin.webview.PageWebViewClient;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/** 
 * <p>标题 : SpecialWebViewClient.java </p>
 * <p>功能 : 专题WebView客户端．　</p>
 */
class SpecialWebViewClient extends PageWebViewClient{

    final SpecialFragment       owner;

    public SpecialWebViewClient(final SpecialFragment owner,SherlockFragmentActivity activity,View loadingLayout,PullToRefreshWebView pullToRefreshWebView){
        super(activity, loadingLayout, pullToRefreshWebView);
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view,String url){
        super.onPageFinished(view, url);
        this.owner.getSherlockActivity().getSupportActionBar().setTitle(view.getTitle());
    }
}
