/*
 * Handles clicks on a detail page's bottom bar. The two open buttons pass the owner's pendingUrl
 * to openInWeChat, and the like and unlike buttons each cast a vote. A vote is refused with a
 * toast when either button is already selected. Otherwise it plays the matching frame animation,
 * calls likeChange on the matching service with a result listener, and calls postSupport or
 * postOppose on the owner.
 */
package com.bradavia.android.weixin.fragment;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.ContextUtils;

/** 
 * <p>标题 : DetailClickListener.java </p>
 * <p>功能 : 详细页点击监听器．</p>
 */
class DetailClickListener implements View.OnClickListener{

    final DetailFragment owner;

    DetailClickListener(final DetailFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
        case R.id.wechat_add_layout:
        case R.id.detail_share_button:
            this.owner.openInWeChat(this.owner.pendingUrl);
            break;
        case R.id.detail_like_button:
            // A selection on either button blocks both votes; the toast says which one was already
            // chosen, checking like first.
            if(this.owner.likeButton.isSelected() || this.owner.unlikeButton.isSelected()){
                if(this.owner.likeButton.isSelected()){
                    ContextUtils.showResToast(R.string.like_already);
                }else if(this.owner.unlikeButton.isSelected()){
                    ContextUtils.showResToast(R.string.unlike_already);
                }
                break;
            }
            this.owner.playFrameAnimation(this.owner.likeAnimView, R.anim.like);
            this.owner.likeService.likeChange(this.owner.getSherlockActivity(), new LikeResultListener(this));
            this.owner.postSupport();
            break;
        case R.id.detail_unlike_button:
            if(this.owner.likeButton.isSelected() || this.owner.unlikeButton.isSelected()){
                if(this.owner.likeButton.isSelected()){
                    ContextUtils.showResToast(R.string.like_already);
                }else if(this.owner.unlikeButton.isSelected()){
                    ContextUtils.showResToast(R.string.unlike_already);
                }
                break;
            }
            this.owner.playFrameAnimation(this.owner.unlikeAnimView, R.anim.unlike);
            // The unlike path uses FavoriteResultListener, which refreshes the same likeHolder
            // that LikeResultListener does.
            this.owner.unlikeService.likeChange(this.owner.getSherlockActivity(), new FavoriteResultListener(this));
            this.owner.postOppose();
            break;
        }

    }

}
