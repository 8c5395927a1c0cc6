/*
 * Base fragment that hosts a pull-to-refresh WebView. After the layout is inflated, onViewCreated
 * looks up the refresh view and header, stores them, configures the inner WebView and binds
 * long-press hiding of the header. If the layout has no refresh view, none of this happens and
 * getWebView stays null. Subclasses supply the tab icon and action bar title, and can override the
 * lookups, the WebView client, the script interfaces and the long-press step. The options menu
 * adds search, and Home steps back through web history.
 */
package com.bradavia.android.weixin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.bradavia.android.weixin.activity.CommonSingleFragmentActivity;
import com.bradavia.android.weixin.fragment.SearchFragment;
import com.bradavia.android.weixin.holder.ContextHolder;
import com.bradavia.android.weixin.holder.ContextOwner;
import com.bradavia.android.weixin.util.UiUtil;
import com.bradavia.android.weixin.webview.PageWebViewClient;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.tandy.android.fw2.utils.ResponseChecker;
import com.tandy.android.fw2.utils.ValueUtils;
import com.umeng.analytics.MobclickAgentJSInterface;

/**
 * <p>标 题: Fragment基类</p>
 * 
 */
public abstract class BaseFragment extends SherlockFragment {

    private WebView webView;
    private PullToRefreshWebView refreshView;
    private View headerView;

    /**
     * Subclasses opt out through shouldSkipLongPressHide; otherwise UiUtil links the WebView's
     * long press to the header view.
     */
    private void bindLongPressHide(WebView view, final View headerView) {
        if (shouldSkipLongPressHide()) return;
        UiUtil.bindLongPressHide(view, headerView);
    }

    protected View findHeaderView(View layoutView) {
        return layoutView.findViewById(R.id.header);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected WebView setupWebView(View headerView,
            PullToRefreshWebView refreshView) {
        // The WebView is the one owned by the refresh widget, so pulling to refresh and page
        // loading act on the same view.
        WebView webView = refreshView.getRefreshableView();
       
        // With a network, normal cache rules apply; offline, cached copies are used even when
        // stale, and the network is tried only when nothing is cached.
        if (ResponseChecker.isNetworkAvailable(getSherlockActivity())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 从缓存中加载文件
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        
        // 不支持缩放
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        
        // createWebViewClient reads the stored header and refresh views through the getters, so
        // they must be stored before this method runs.
        webView.setWebViewClient(createWebViewClient());
        // 4.2以下的系统允许页面脚本通过反射调用注入对象的任意方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            addJsInterfaces(webView);
        }
        // The analytics script bridge is registered on every API level, while the interfaces above
        // are added only on 4.2 and later.
        new MobclickAgentJSInterface(getSherlockActivity(), webView);
        
        return webView;
    }

    public abstract String getActionBarTitle();
    
    /**
     * One ContextOwner is exposed as TopAds, and a single ContextHolder instance is exposed under
     * four names, so pages using Detail, SortList, TopList or AllList all reach the same object
     * and any state it keeps.
     */
    protected void addJsInterfaces(WebView webView) {
        webView.addJavascriptInterface(new ContextOwner(getSherlockActivity()), "TopAds");
        ContextHolder contextHolder = new ContextHolder(getSherlockActivity());
        webView.addJavascriptInterface(contextHolder, "Detail");
        webView.addJavascriptInterface(contextHolder, "SortList");
        webView.addJavascriptInterface(contextHolder, "TopList");
        webView.addJavascriptInterface(contextHolder, "AllList");
    }

    public void setRefreshView(PullToRefreshWebView refreshView) {
        this.refreshView = refreshView;
    }
    
    protected PullToRefreshWebView findRefreshView(View layoutView) {
        // When found, the refresh view gets a listener that reloads its WebView on pull; a null
        // result is returned unchanged and onViewCreated then skips the whole WebView setup.
        PullToRefreshWebView refreshView = (PullToRefreshWebView) layoutView.findViewById(R.id.web_pull_refresh_webview);
        if (ValueUtils.isNotNull(refreshView)) {
        	refreshView.setOnRefreshListener(new WebReloadListener(this));
        }
        return refreshView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
    
    public abstract int getIconResId();

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    protected boolean shouldSkipLongPressHide() {
        return false;
    }
    
    /**
     * The default client gets the activity plus the current header and refresh views; these
     * getters return null if called before onViewCreated stores them.
     */
    protected WebViewClient createWebViewClient() {
        return new PageWebViewClient(getSherlockActivity(), getHeaderView(), getRefreshView());
    }
    
    public WebView getWebView() { 
        return webView; 
    }

    public PullToRefreshWebView getRefreshView() { 
        return refreshView; 
    }
    
    public View getHeaderView() { 
        return headerView; 
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this fragment at
        // all.
        setHasOptionsMenu(true);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Subclasses rely on this inflated menu: BaseTabFragment decorates item 0 and
        // BaseChildFragment hides items 0 and 1.
        inflater.inflate(R.menu.activitiy_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_layout_main, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
			case android.R.id.home:
			    // Home acts only when there is web history. It goes back one page, restores the
			    // action bar title and hides the up arrow. With no history or no WebView, it does
			    // nothing here.
			    if (ValueUtils.isNotNull(webView)) {
			        if (webView.canGoBack()) {
			            webView.goBack();
			            getSherlockActivity()
			            .getSupportActionBar()
			            .setTitle(getActionBarTitle());
			            getSherlockActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			        }
			    }
				break;
			case R.id.action_search:
				// Opens the search screen by passing the SearchFragment class name under
				// KEY_FRAGMENT_NAME, the extra that CommonSingleFragmentActivity reads to build
				// its fragment.
				Intent intent = new Intent(getSherlockActivity(), CommonSingleFragmentActivity.class);
				intent.putExtra("KEY_FRAGMENT_NAME", SearchFragment.class.getName());
				getSherlockActivity().startActivity(intent);
				break;
			default:
				break;
		}
    	
        // Every case falls through to the parent handler, and its return value is passed on.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PullToRefreshWebView pullRefreshView = findRefreshView(view);
        if (ValueUtils.isNotNull(pullRefreshView)) {
            // The views are stored before setupWebView because the WebView client it creates reads
            // them through the getters.
            View headerView = findHeaderView(view);
            setRefreshView(pullRefreshView);
            setHeaderView(headerView);
            WebView webView = setupWebView(headerView, pullRefreshView);
            setWebView(webView);
            bindLongPressHide(webView, headerView);
        }
    }
}
