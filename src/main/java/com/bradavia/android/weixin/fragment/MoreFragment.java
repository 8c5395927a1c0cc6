/*
 * Shows a horizontal list of apps fetched from a server, a button that opens the apply screen, and
 * an action item that opens settings. When the view is created, initViews wires the button and
 * calls loadAppList. That installs an empty adapter and then either sends a request (msgid 1003,
 * type 2) answered through MoreDataCallback, or posts message 11 to a MoreHandler when offline.
 * parseAppList turns the response's "applist" array into ArticleInfo objects, whose fields are
 * reused to hold the app fields, and showAppList binds them with a click listener. launchApp opens
 * an installed package or falls back to a URL, and reportAppClick sends an analytics event.
 */
package com.bradavia.android.weixin.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bradavia.android.weixin.BaseTabFragment;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ItemListAdapter;
import com.bradavia.android.weixin.app.MainApplication;
import com.bradavia.android.weixin.config.Config;
import com.bradavia.android.weixin.model.ArticleInfo;
import com.bradavia.android.weixin.util.DeviceInfo;
import com.bradavia.android.weixin.util.HttpRequestTask;
import com.bradavia.android.weixin.util.MessageSender;
import com.bradavia.android.weixin.util.UiUtil;
import com.bradavia.android.weixin.widget.HorizontalListView;
import com.tandy.android.fw2.utils.ContextUtils;
import com.tandy.android.fw2.utils.NetworkUtils;
import com.tandy.android.fw2.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreFragment extends BaseTabFragment {
	private ArrayList<ArticleInfo> appList;
	private HorizontalListView appListView;
	ItemListAdapter adapter;
	/**
	 * Package-private, like adapter, so the helper classes in this package that receive this
	 * fragment can reach them; the handler is created with the fragment.
	 */
	Handler handler = new MoreHandler(this);
	
	void reportAppClick(ArticleInfo article) {
		Map<String, String> paramMap = new HashMap<String, String>();
		// The keys follow parseAppList's mapping: title holds the server "id", summary holds "url"
		// and imageUrl holds "name".
		paramMap.put("app_id", article.getTitle()); 
		paramMap.put("app_url", article.getSummary()); 
		paramMap.put("app_name", article.getImageUrl()); 
		paramMap.put("app_sid", ContextUtils.getDeviceId2());
		paramMap.put("app_mac", ContextUtils.getMacAddress2());
		// Milliseconds since the epoch, as a decimal string.
		paramMap.put("app_time", String.valueOf(System.currentTimeMillis()));
		MobclickAgent.onEvent(getSherlockActivity(), "AppClick", paramMap);
	}
	
	void launchApp(String packageName,String url){
		Intent intent=null;
		// With an empty package name nothing happens, even when a URL is given.
		if(ValueUtils.isNotEmpty(packageName)){
			PackageManager pkgManager=MainApplication.getInstance().getPackageManager();
			boolean found=false;
			// An exact package-name match among the installed packages decides between launching
			// the app and opening the URL.
			for(PackageInfo pkgInfo:pkgManager.getInstalledPackages(0)){
				if(packageName.equals(pkgInfo.packageName)){
					found=true;
					break;
				}
			}
			
			if(found){
				// getLaunchIntentForPackage returns null for a package that has no launcher
				// activity, and the null check below then skips the start.
				intent=pkgManager.getLaunchIntentForPackage(packageName);
			}else{
				if(ValueUtils.isNotEmpty(url)){
					Uri uri = Uri.parse(url);
					intent = new Intent(Intent.ACTION_VIEW, uri);
					// A URL no activity can handle gives an error toast, and intent is cleared so
					// nothing starts.
					if(!ContextUtils.canResolveIntent(MainApplication.getInstance(), intent)){
						ContextUtils.showResToast(R.string.text_other_error);
						intent=null;
					}				
				}
			}
			
			if(ValueUtils.isNotNull(intent)){
				// The start goes through ContextUtils.getContext() rather than the activity, and
				// NEW_TASK allows a start from a context that is not an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ContextUtils.getContext().startActivity(intent);
			}

		}
	}

	private void initViews(View contentView) {	
		Button askButton=(Button) contentView.findViewById(R.id.btn_more_apply);
		// appListView must be set before loadAppList, because resetAdapter binds an adapter to it.
		appListView=(HorizontalListView) contentView.findViewById(R.id.hv_more_applist);
		
		askButton.setOnClickListener(this);
		
		loadAppList();
	}
	
	private void loadAppList(){
		//reset view
		resetAdapter();
		
		if(NetworkUtils.isNetworkAvailable(getSherlockActivity())){
			JSONObject reqParams = new JSONObject();
			try {
				reqParams.put("msgid", 1003);
				reqParams.put("type", 2);					
			} catch (JSONException e) {
				// If a put fails, the request is still sent with whatever fields were set.
				e.printStackTrace();
			}
			// The task is created and not kept; its result reaches this fragment through
			// MoreDataCallback.
			new HttpRequestTask(getSherlockActivity(), Config.url,
					DeviceInfo.getDeviceInfo(), reqParams, new MoreDataCallback(this), "", 1);
		}else{
			// Offline state is handed to MoreHandler as message 11.
			MessageSender.sendMessage(handler, 11);
		}
		
	}
	
	final void resetAdapter(){
		// An existing list is cleared in place, so an adapter still holding it also sees it empty;
		// a fresh adapter is bound either way.
		if(ValueUtils.isNotNull(appList)){
			appList.clear();
		}else{
			appList = new ArrayList<ArticleInfo>();
		}
		adapter = new ItemListAdapter(getSherlockActivity(), appList);
		appListView.setAdapter(adapter);
	}

	void showAppList(ArrayList<ArticleInfo> appList) {
		// A non-empty list replaces this.appList by reference and gets the item click listener. A
		// null or empty list falls back to resetAdapter, which leaves any earlier listener in
		// place.
		if(appList!=null && appList.size()>0){
			this.appList = appList;
			adapter = new ItemListAdapter(getSherlockActivity(), this.appList);
			appListView.setAdapter(adapter);
			appListView.setOnItemClickListener(new MoreItemClickListener(this));
		}else{
			resetAdapter();
		}
	}

	ArrayList<ArticleInfo> parseAppList(String result) throws JSONException {
		ArrayList<ArticleInfo> appList=new ArrayList<ArticleInfo>();
		// A null or empty result gives an empty list. A missing "applist" key or item field throws
		// JSONException from getJSONArray or getString.
		if (result!=null && result.length()>0) {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray articlesArray = jsonObject.getJSONArray("applist");
			if (articlesArray!=null && articlesArray.length()>0) {
				for (int i = 0; i < articlesArray.length(); i++) {
					JSONObject articleObject = articlesArray.getJSONObject(i);
					ArticleInfo article = new ArticleInfo();
					// Mapping: id to title, apptype to url, name to imageUrl, icon to author,
					// packagepath to date, url to summary, sort to category, clicked to source.
					// For example {"applist":[{"id":"7","url":"u",...}]} gives one item with title
					// "7" and summary "u".
					article.setTitle(articleObject.getString("id"));
					article.setUrl(articleObject.getString("apptype"));
					article.setImageUrl(articleObject.getString("name"));
					article.setAuthor(articleObject.getString("icon"));
					article.setDate(articleObject.getString("packagepath"));
					article.setSummary(articleObject.getString("url"));
					article.setCategory(articleObject.getString("sort"));
					article.setSource(articleObject.getString("clicked"));
					appList.add(article);
				}
			}
		}
		return appList;
	}

	@Override
	public String getTabTitle() {
		return MainApplication.getInstance().getString(R.string.text_tab_more);
	}
	
	@Override
	public String getActionBarTitle() {
		return MainApplication.getInstance()
				.getString(R.string.text_main_title_more);	
	}
	
	@Override
	public int getIconResId() {
		return R.drawable.selector_tab_more;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_more_apply:
			UiUtil.trackEvent("ApplyClick");
			UiUtil.openFragment(AskApplyFragment.class.getName());
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Home is disabled on this top-level screen, while the child screens enable it.
		getSherlockActivity().getSupportActionBar().setHomeButtonEnabled(false);
		getSherlockActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		return inflater.inflate(R.layout.layout_fragment_more, container, false);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Matches MoreContainerFragment.configureMenu at index 1: item 0 hidden, settings icon on
		// item 1.
		menu.getItem(0).setVisible(false);
		menu.getItem(1).setIcon(R.drawable.ab_icon_setting);
		
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		switch (item.getItemId()) {		
    		case R.id.action_search:
    			// Opens settings by full class name through UiUtil, unlike the container's
    			// openClass, which uses simple names.
    			UiUtil.openFragment(SettingFragment.class.getName());
    			break;
    		default:
    			flag = super.onOptionsItemSelected(item);
    			break;
		}
		return flag;
	}
}
