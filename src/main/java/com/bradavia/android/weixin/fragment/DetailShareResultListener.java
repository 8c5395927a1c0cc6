/*
 * When a social client call completes, passes the returned entity to
 * DetailFragment.updateLikeState for the owner's likeHolder.
 */
package com.bradavia.android.weixin.fragment;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

/** 
 * <p>标题 : DetailShareResultListener.java </p>
 */
class DetailShareResultListener implements SocializeClientListener{

    final DetailFragment        owner;

    DetailShareResultListener(final DetailFragment owner){
        this.owner = owner;
    }

    @Override
    public void onStart(){
    }

    @Override
    public void onComplete(int status, SocializeEntity entity){
        // Status is not read, so every completed call refreshes the display whatever its outcome.
        DetailFragment.updateLikeState(this.owner.likeHolder, entity);
    }
}
