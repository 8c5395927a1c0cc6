/*
 * Settings screen that shows the app version, a push toggle backed by a preference flag, and rows
 * for update check, cache clearing, feedback and explanation. initViews runs from onViewCreated,
 * sends row clicks to this fragment's onClick and switch changes to PushSwitchListener. Cache
 * clearing goes through a confirm dialog whose SettingClearConfirmListener gets this fragment.
 * clearCache deletes the cache directory tree and two WebView databases. checkUpdate passes the
 * update check to the Umeng agent with results sent to UpdateResponseListener.
 */
package com.bradavia.android.weixin.fragment;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.BaseChildFragment;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.util.UiUtil;
import com.bradavia.android.weixin.widget.SwitchButton;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValueUtils;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

public class SettingFragment extends BaseChildFragment {
	private void initViews(View contentView) {
		SwitchButton pushSwitch=(SwitchButton) contentView.findViewById(R.id.btn_setting_push);
		RelativeLayout checkUpdateLayout=(RelativeLayout) contentView.findViewById(R.id.rl_setting_check_update);
		RelativeLayout feedbackLayout=(RelativeLayout) contentView.findViewById(R.id.rl_setting_feedback);
		RelativeLayout explainLayout=(RelativeLayout) contentView.findViewById(R.id.rl_setting_explain);
		RelativeLayout cacheLayout=(RelativeLayout) contentView.findViewById(R.id.rl_setting_clear_cache);
		TextView versionTextView=(TextView) contentView.findViewById(R.id.tv_setting_version);
		Button logoutButton=(Button) contentView.findViewById(R.id.btn_setting_logout);

		// getVersionName gives "" on any failure, so the text then shows an empty version.
		versionTextView.setText(getString(R.string.text_setting_version,getVersionName()));
		
		pushSwitch.setTextSize(getResources().getDimensionPixelOffset(R.dimen.txtSize18));
		// The switch starts from the "IS_ENABLED_PUSH" flag; PushSwitchListener handles later
		// changes.
		pushSwitch.setChecked(PreferenceHelper.getInstance().getFlag("IS_ENABLED_PUSH"));
		pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
		checkUpdateLayout.setOnClickListener(this);	
		feedbackLayout.setOnClickListener(this);
		explainLayout.setOnClickListener(this);
		cacheLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}
	
	private String getVersionName() {
		// Stays "" if the package lookup throws.
		String versionName = "";
		try {
			PackageInfo pi = getSherlockActivity().getPackageManager()
					.getPackageInfo(getSherlockActivity().getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	private void checkUpdate(){
		UmengUpdateAgent.update(getSherlockActivity());
		// Auto popup is turned off, so the result is left to UpdateResponseListener.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
	}
	
	public void clearCache() {
		// Each child is removed with deleteFile, then the empty directory, then two WebView
		// databases by name; deleteDatabase on a name that does not exist just returns false.
		File cacheDir = getSherlockActivity().getCacheDir();
		if (ValueUtils.isNotNull(cacheDir)) {
			if (cacheDir.exists() && cacheDir.isDirectory()) {
				File[] childFiles = cacheDir.listFiles();
				for (File file : childFiles) {
					deleteFile(file);
				}
				// If any child could not be deleted, this delete fails and the directory remains.
				cacheDir.delete();
			}
		}
		getSherlockActivity().deleteDatabase("WebView.db");
		getSherlockActivity().deleteDatabase("webviewCache.db");
	}
	
	/**
	 * 删除文件，目录先删除其中的内容
	 */
	private static void deleteFile(File file) {
		// listFiles returns null for a plain file, which ends the recursion. Children go first
		// because File.delete fails on a non-empty directory.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_setting_check_update:
			UiUtil.trackEvent("UpdateClick");
			checkUpdate();
			break;
			
		case R.id.rl_setting_clear_cache:
			// The listener holds this fragment so the confirm button can reach it.
			SettingClearConfirmListener clickListener=new SettingClearConfirmListener(this);	
			UiUtil.showConfirmDialog(getSherlockActivity(), clickListener);
			break;
			
		case R.id.rl_setting_feedback:
			UiUtil.trackEvent("FeedBackClick");
			UiUtil.openFragment(FeedBackFragment.class.getName());
			break;
			
		case R.id.rl_setting_explain:
			UiUtil.trackEvent("ExplainClick");
			UiUtil.openFragment(ExplainFragment.class.getName());
			break;	
		default:
			break;
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getSherlockActivity().getSupportActionBar().setHomeButtonEnabled(true);
		getSherlockActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The title is set each time the view is created, so returning from a child screen
		// restores it.
		getSherlockActivity().getSupportActionBar().setTitle(getString(R.string.text_setting_title));
		return inflater.inflate(R.layout.layout_fragment_setting, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}	
}
