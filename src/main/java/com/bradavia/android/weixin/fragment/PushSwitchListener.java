/*
 * Persists the push switch state under IS_ENABLED_PUSH, the key start-up reads, and resumes or stops JPush for the owner's
 * activity to match it.
 */
package com.bradavia.android.weixin.fragment;

import cn.jpush.android.api.JPushInterface;

import com.bradavia.android.weixin.widget.OnSwitchChangedListener;
import com.bradavia.android.weixin.widget.SwitchButton;
import com.tandy.android.fw2.utils.PreferenceHelper;

/**
 * <p>标题 : PushSwitchListener.java </p>
 * <p>功能 : 推送开关监听器．</p>
 */
class PushSwitchListener implements OnSwitchChangedListener{

    final SettingFragment         owner;

    PushSwitchListener(final SettingFragment owner){
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked){
        // 推送开关设置
        PreferenceHelper pref = PreferenceHelper.getInstance();
        // Written to the default store before push is toggled, so the saved flag follows
        // the switch on every change.
        pref.putBoolean("IS_ENABLED_PUSH", isChecked);
        // 恢复或停止推送
        if(isChecked){
            JPushInterface.resumePush(this.owner.getSherlockActivity());
        }else{
            JPushInterface.stopPush(this.owner.getSherlockActivity());
        }
    }
}
