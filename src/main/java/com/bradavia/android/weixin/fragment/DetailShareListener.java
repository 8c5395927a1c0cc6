/*
 * Refreshes the owner's like display from the entity that a social client call returns.
 */
package com.bradavia.android.weixin.fragment;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

/** 
 * <p>标题 : DetailShareListener.java </p>
 */
class DetailShareListener implements SocializeClientListener{

    final DetailFragment owner;

    DetailShareListener(final DetailFragment owner){
        this.owner = owner;
    }

    @Override
    public void onStart(){
    }

    @Override
    public void onComplete(int status, SocializeEntity entity){
        // The entity is passed on as received and the status code is not consulted.
        DetailFragment.updateLikeState(this.owner.likeHolder, entity);
    }
}
