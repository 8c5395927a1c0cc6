/*
 * Maps an update-check status to user feedback: 0 opens the update dialog with the response, 1, 2
 * and 3 each show a short toast, and any other status shows nothing.
 */
package com.bradavia.android.weixin.fragment;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/** 
 * <p>标题 : UpdateResponseListener.java </p>
 * <p>功能 : 更新响应监听器．</p>
 */
class UpdateResponseListener implements UmengUpdateListener{

    final SettingFragment owner;

    UpdateResponseListener(final SettingFragment owner){
        this.owner = owner;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse){
        switch(updateStatus){
        case 0:
            // Only status 0 uses updateResponse; the other branches ignore it.
            UmengUpdateAgent.showUpdateDialog(this.owner.getSherlockActivity(), updateResponse);// 有更新
            break;
        case 1:
            Toast.makeText(this.owner.getSherlockActivity(), "已经是最新版本", Toast.LENGTH_SHORT).show();// 无更新
            break;
        case 2:
            Toast.makeText(this.owner.getSherlockActivity(), "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();// 非wifi，无更新
            break;
        case 3:
            Toast.makeText(this.owner.getSherlockActivity(), "超时", Toast.LENGTH_SHORT).show();// 超时
            break;
        }
    }
}
