/*
 * Receives the result of the unlike change started by DetailClickListener and, when an entity is
 * returned, refreshes the owner's likeHolder through DetailFragment.updateLikeState.
 */
package com.bradavia.android.weixin.fragment;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.tandy.android.fw2.utils.ValueUtils;

/** 
 * <p>标题 : FavoriteResultListener.java </p>
 * <p>功能 : 不喜欢结果监听器．</p>
 */
class FavoriteResultListener implements SocializeClientListener{

    final DetailClickListener   clickListener;

    FavoriteResultListener(final DetailClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onStart(){
    }

    @Override
    public void onComplete(int status, SocializeEntity entity){
        // 判断返回结果
        if(ValueUtils.isNotNull(entity)){
            // Only a non-null entity triggers the refresh; the status code is not read, so any
            // returned entity updates the display.
            DetailFragment.updateLikeState(this.clickListener.owner.likeHolder, entity);
        }
    }
}
