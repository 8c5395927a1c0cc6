/*
 * Stand-in for the social SDK's service for one descriptor: keeps that descriptor's entity
 * (initialized flag, like state), toggles the like state, and authorises platforms locally.
 * Callbacks run at once on the calling thread with status 200.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.LikeStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.OauthCallbackListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

public class UMSocialService {

    private static final int STATUS_OK = 200;

    private final SocializeEntity entity;

    UMSocialService(String descriptor) {
        this.entity = new SocializeEntity(descriptor);
    }

    public SocializeEntity getEntity() {
        return entity;
    }

    public void initEntity(Context context, SocializeClientListener listener) {
        entity.initialized = true;
        listener.onStart();
        listener.onComplete(STATUS_OK, entity);
    }

    /** Switches between Like and UNLIKE. */
    public void likeChange(Context context, SocializeClientListener listener) {
        synchronized (entity) {
            entity.setIlike(entity.getIlike() == LikeStatus.Like ? LikeStatus.UNLIKE : LikeStatus.Like);
        }
        listener.onStart();
        listener.onComplete(STATUS_OK, entity);
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, OauthCallbackListener listener) {
        UMInfoAgent.setOauthed(platform);
        listener.onComplete(new Bundle(), platform);
    }
}
