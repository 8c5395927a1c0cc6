/*
 * Receives the result of a like change and, when an entity comes back, has
 * DetailFragment.updateLikeState refresh the owner's likeHolder.
 */
package com.bradavia.android.weixin.fragment;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.tandy.android.fw2.utils.ValueUtils;

/**
 * <p>标题 : LikeResultListener.java </p>
 * <p>功能 : 喜欢结果监听器内部类</p>
 */
class LikeResultListener implements SocializeClientListener{

    /**
     * Used only to reach the DetailFragment through clickListener.owner.
     */
    final DetailClickListener   clickListener;

    LikeResultListener(final DetailClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onStart(){
    }

    @Override
    public void onComplete(int status, SocializeEntity entity){
        // 判断返回结果
        if(ValueUtils.isNotNull(entity)){
            // A null entity leaves the like display unchanged; the status code is not checked.
            DetailFragment.updateLikeState(this.clickListener.owner.likeHolder, entity);
        }
    }
}
