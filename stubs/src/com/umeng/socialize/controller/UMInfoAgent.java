/*
 * Stand-in for the social SDK's OAuth record: a platform counts as authorised once
 * doOauthVerify ran for it in this process.
 */
package com.umeng.socialize.controller;

import java.util.EnumSet;
import java.util.Set;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class UMInfoAgent {

    private static final Set<SHARE_MEDIA> OAUTHED = EnumSet.noneOf(SHARE_MEDIA.class);

    private UMInfoAgent() {
    }

    public static boolean isOauthed(Context context, SHARE_MEDIA platform) {
        synchronized (OAUTHED) {
            return OAUTHED.contains(platform);
        }
    }

    static void setOauthed(SHARE_MEDIA platform) {
        synchronized (OAUTHED) {
            OAUTHED.add(platform);
        }
    }
}
