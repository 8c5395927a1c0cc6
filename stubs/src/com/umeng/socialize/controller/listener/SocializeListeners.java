/*
 * Stand-in for the social SDK's callback interfaces.
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

/**
 * Holds only two of the SDK's callback interfaces, each kept minimal.
 */
public final class SocializeListeners {

    private SocializeListeners() {
    }

    public interface SocializeClientListener {

        void onStart();

        void onComplete(int status, SocializeEntity entity);
    }

    public interface OauthCallbackListener {

        void onComplete(Bundle values, SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);
    }
}
