/*
 * Stand-in for the social SDK's factory: one service per descriptor for the whole process,
 * and a share call that reports success with a toast.
 */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class UMServiceFactory {

    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    private UMServiceFactory() {
    }

    public static synchronized UMSocialService getUMSocialService(String descriptor, RequestType type) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new UMSocialService(descriptor);
            SERVICES.put(descriptor, service);
        }
        return service;
    }

    public static void shareTo(Context context, SHARE_MEDIA platform, String text, byte[] image) {
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
