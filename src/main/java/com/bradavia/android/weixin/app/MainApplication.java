/*
 * Application entry that stores itself in a static field during onCreate and initialises
 * ContextUtils with this context. getInstance returns null until then.
 */
package com.bradavia.android.weixin.app;

import android.app.Application;

import com.tandy.android.fw2.utils.ContextUtils;

/**
 * 应用程序入口
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextUtils.init(this);
    }
}
