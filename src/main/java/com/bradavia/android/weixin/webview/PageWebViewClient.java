/*
 * Manages a WebView page's loading, error and timeout states around an overlay that holds a
 * progress bar and two text lines. onPageStarted starts a TimeoutWatcher thread and shows the
 * overlay. onPageFinished shows the page unless an error was flagged, reports launch time once and
 * stops the watcher. Network errors and timeouts both go through showError. Links to detail pages,
 * or any URL with a category parameter, open a fragment instead of loading here.
 */
package com.bradavia.android.weixin.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.activity.MainFragmentActivity;
import com.bradavia.android.weixin.app.MainApplication;
import com.bradavia.android.weixin.fragment.DetailFragment;
import com.bradavia.android.weixin.fragment.SpecialFragment;
import com.bradavia.android.weixin.fragment.TopFragment;
import com.bradavia.android.weixin.util.ContentUtil;
import com.bradavia.android.weixin.util.UiUtil;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.tandy.android.fw2.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面级别的WebViewClient，用于处理WebView的细节，如页面级别的超时
 */
public class PageWebViewClient extends WebViewClient {
	PullToRefreshWebView refreshView;
	SherlockFragmentActivity activity;
	/**
	 * Set by showError and cleared by RetryClickListener; while it is true, onPageFinished leaves
	 * the page hidden.
	 */
	boolean hasError;
	private View.OnClickListener retryListener;
	private View errorView;
	private ProgressBar progressBar;
	private TextView errorText;
	private TextView timeText;
	/**
	 * Wall-clock time of the latest onPageStarted; TimeoutWatcher measures 20 seconds from it.
	 */
	volatile long startTime;
	/**
	 * Shared with TimeoutWatcher's background thread, hence volatile.
	 */
	volatile Boolean loadTimeoutPending = true;
	/**
	 * The watcher loop runs while this is true; cancelTimeout and the watcher itself clear it.
	 */
	volatile Boolean watching = true;
	static final String TAG = PageWebViewClient.class.getSimpleName();

	public PageWebViewClient(SherlockFragmentActivity activity,
			View errorView, PullToRefreshWebView refreshView) {
		super();
		this.activity = activity;
		this.retryListener = new RetryClickListener(this);
		this.errorView = errorView;
		// errorView must be non-null here and must contain the three views looked up below.
		this.errorView.setOnClickListener(retryListener);
		progressBar = (ProgressBar) errorView
				.findViewById(R.id.progress_load_tip);
		errorText = (TextView) errorView
				.findViewById(R.id.txt_loading_tip);
		timeText = (TextView) errorView
				.findViewById(R.id.txt_loading_cycle_tip);
		this.refreshView = refreshView;
	}

	final void showError(WebView view) {
		hasError = true;
		// The WebView is hidden and stopped, and the overlay swaps its spinner for the error text.
		view.setVisibility(View.INVISIBLE);
		view.stopLoading();
		if (ValueUtils.isNotNull(errorView)) {
			progressBar.setVisibility(View.GONE);
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(R.string.error_tip);
		}
	}

	private void startTimeoutWatch(final WebView view) {
		loadTimeoutPending = false;
		watching = true;
		startTime = System.currentTimeMillis();
		// A new watcher thread starts for each page start and loops until watching is cleared or
		// 20 seconds pass.
		new Thread(new TimeoutWatcher(this, view)).start();

	}

	private void cancelTimeout() {
		loadTimeoutPending = false;
		watching = false;
	}

	public boolean hasError() {
		return hasError;
	}

	protected void showLoading() {
		String time = ContentUtil.getRandomItem();
		timeText.setText(ContentUtil.unescapeQuotes(time));
		errorText.setText(MainApplication.getInstance().getString(
				R.string.loading_text_tip));
		progressBar.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.VISIBLE);
		refreshView.getRefreshableView().setVisibility(View.GONE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.webkit.WebViewClient#onPageFinished(android.webkit.WebView,
	 * java.lang.String)
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// A page whose title equals the HTTP error title is treated as failed, even though WebView
		// reported no error.
		if (activity.getString(R.string.http_error_tip).equals(view.getTitle())) {
			showError(view);
		} 
		if (!hasError) {
			if (ValueUtils.isNotNull(errorView)) {
				errorView.setVisibility(View.GONE);
			}
			if (ValueUtils.isNotNull(refreshView)) {
				refreshView.onRefreshComplete();
			}
			view.setVisibility(View.VISIBLE);
			// Below API 14, an unfocused WebView is given both normal and touch-mode focus.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
					&& !view.hasFocus()) {
				view.requestFocus();
				view.requestFocusFromTouch();
			}
			if (activity instanceof MainFragmentActivity) {
				// The flag is cleared straight after, so onFirstPageLoaded runs once.
				if (((MainFragmentActivity) activity).isFirstPageLoading()) {
					((MainFragmentActivity) activity).onFirstPageLoaded();
					((MainFragmentActivity) activity)
							.setFirstPageLoading(false);
				}
			}
		}
		/** 友盟统计启动时间 */
		if (TopFragment.autoLoad) {
			// Example: if TopFragment.startTime was 1500 ms ago, LaunchTime is sent with duration
			// "1500". autoLoad is then cleared, so the event is sent only once.
			long duration = System.currentTimeMillis() - TopFragment.startTime;
			Map<String, String> data = new HashMap<String, String>();
			data.put("duration", String.valueOf(duration));
			MobclickAgent.onEvent(activity, "LaunchTime", data);
			TopFragment.autoLoad = false;
		}
		// Clearing watching ends the watcher loop for this load.
		cancelTimeout();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.webkit.WebViewClient#onPageStarted(android.webkit.WebView,
	 * java.lang.String, android.graphics.Bitmap)
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		startTimeoutWatch(view);
		super.onPageStarted(view, url, favicon);
		showLoading();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seeandroid.webkit.WebViewClient#onReceivedError(android.webkit.WebView,
	 * int, java.lang.String, java.lang.String)
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Only the pending flag is cleared; watching stays true until cancelTimeout.
		this.loadTimeoutPending = false;
		showError(view);
		Log.e(TAG, description);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView
	 * , java.lang.String)
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		// Example: a last segment of NewsDetail.html opens SpecialFragment and Detail.html opens
		// DetailFragment. Other pages open SpecialFragment only when a non-empty category
		// parameter is present.
		String pageName = uri.getLastPathSegment();
		String category = uri.getQueryParameter("category");
		if(ValueUtils.isNotEmpty(pageName)){
			if (pageName.startsWith("SpecialDetail")) {
				UiUtil.openFragmentPage(url,SpecialFragment.class.getName());
				return true;
			}else if(pageName.startsWith("NewsDetail")){
				UiUtil.openFragmentPage(url,SpecialFragment.class.getName());
				return true;
			}else if(pageName.startsWith("Detail")){
				UiUtil.openFragmentPage(url,DetailFragment.class.getName());
				return true;
			}
		}
		if(ValueUtils.isNotEmpty(category)){
			UiUtil.openFragmentPage(url,SpecialFragment.class.getName());
			return true;
		}
		// Everything else gets the default result, so the WebView loads the URL itself.
		return super.shouldOverrideUrlLoading(view, url);
	}

}
