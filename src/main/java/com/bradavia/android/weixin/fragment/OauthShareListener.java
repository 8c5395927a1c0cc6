/*
 * Waits for an OAuth authorisation to finish and then shares the stored text to the stored
 * platform through UMServiceFactory.shareTo.
 */
package com.bradavia.android.weixin.fragment;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners.OauthCallbackListener;
import com.umeng.socialize.exception.SocializeException;

/** 
 * <p>标题 : OauthShareListener.java </p>
 * <p>功能 : Oauth分享监听器．</p>
 */
class OauthShareListener implements OauthCallbackListener{

    final DetailFragment owner;

    /**
     * Platform and text are captured at construction because the callback's own arguments are not
     * used for the share.
     */
    final SHARE_MEDIA    shareMedia;
    final String         shareText;

    OauthShareListener(final DetailFragment owner,SHARE_MEDIA shareMedia,final String shareText){
        this.owner = owner;
        this.shareMedia = shareMedia;
        this.shareText = shareText;
    }

    @Override
    public void onComplete(Bundle values, SHARE_MEDIA platform){
        // 授权完成，进行分享
        UMServiceFactory.shareTo(this.owner.getSherlockActivity(), shareMedia, this.shareText, null);
    }

    /**
     * Authorisation errors are ignored: nothing is shared and no message is shown.
     */
    @Override
    public void onError(SocializeException exception, SHARE_MEDIA platform){

    }
}
