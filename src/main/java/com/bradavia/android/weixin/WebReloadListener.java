/*
 * Pull-to-refresh listener that reloads the current page of the pulled WebView; BaseFragment
 * attaches one to each refresh view it finds.
 */
package com.bradavia.android.weixin;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class WebReloadListener implements PullToRefreshBase.OnRefreshListener<WebView>{
    final BaseFragment fragment;

    public WebReloadListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        refreshView.getRefreshableView().reload();
    }
}
