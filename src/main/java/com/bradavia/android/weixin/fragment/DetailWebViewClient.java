/*
 * Tracks a detail page's load state for its DetailFragment. When a page starts, it turns the menu
 * off and clears pendingUrl. When a page finishes, it runs a script that passes three element
 * values to window.Detail.start, then turns the menu back on unless the base client recorded an
 * error.
 */
package com.bradavia.android.weixin.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.bradavia.android.weixin.webview.PageWebViewClient;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/** 
 * <p>标题 : DetailWebViewClient.java </p>
 * <p>功能 : 详细页WebView客户端．</p>
 */
class DetailWebViewClient extends PageWebViewClient{

    final DetailFragment owner;

    public DetailWebViewClient(final DetailFragment owner,SherlockFragmentActivity activity,View loadingLayout,PullToRefreshWebView pullToRefreshWebView){
        super(activity, loadingLayout, pullToRefreshWebView);
        this.owner = owner;
    }
    
    @Override
    public void onPageFinished(WebView view,String url){
        super.onPageFinished(view, url);
        // Reads the onclick attributes of btngz and DivGZ and the value of hidWXH, joined with
        // ';', giving for example "a;b;c"; the page must contain all three elements.
        this.owner.getWebView().loadUrl("javascript:window.Detail.start(document.getElementById('btngz').getAttribute('onclick')+';'+document.getElementById('DivGZ').getAttribute('onclick')+';'+document.getElementById('hidWXH').value)");
        if(!this.hasError()){
            this.owner.menuEnabled = true;
        }
    }

    @Override
    public void onPageStarted(WebView view,String url,Bitmap favicon){
        super.onPageStarted(view, url, favicon);
        // Cleared at every page start, so pendingUrl is empty until something sets it for the new
        // page.
        this.owner.menuEnabled = false;
        this.owner.pendingUrl = "";
    }
}
