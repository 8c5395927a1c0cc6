/*
 * Base activity for the app's screens. On create it styles the action bar, stops push delivery
 * unless the IS_ENABLED_PUSH flag is set, enables error reporting and feedback reply alerts, and
 * allows update checks on any network. It also reports each resume and pause to analytics.
 */
package com.bradavia.android.weixin;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;

/**
 * <p>标 题: fragment基类</p>
 * 
 */
public class BaseFragmentActivity extends SherlockFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar_with));
    	// The flag is read from the default preferences; MainFragmentActivity sets it to true on
    	// first run before calling this, so a fresh install keeps push on.
    	if(!PreferenceHelper.getInstance().getFlag("IS_ENABLED_PUSH")){
	   		JPushInterface.stopPush(getApplicationContext());
	   	}
    	
    	MobclickAgent.onError(this);
        /* 反馈 */
        UMFeedbackService.enableNewReplyNotification(this, NotificationType.AlertDialog);
        //非WiFi网络下也检查更新
	   	UmengUpdateAgent.setUpdateOnlyWifi(false);
    }
    
    /* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below so analytics sees where each visible period starts
		// and ends.
		MobclickAgent.onResume(this);
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
