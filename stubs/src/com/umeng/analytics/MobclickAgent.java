/*
 * Stand-in for the analytics SDK's agent. Events and page resume/pause are only logged.
 * Online parameters come from the local SharedPreferences store "umeng_online_params"
 * (string values, e.g. welcomeWord, loadingpic, defaultPageNum): write keys there to set them.
 */
package com.umeng.analytics;

import java.util.Map;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {

    /** SharedPreferences store holding the online parameters. */
    private static final String PARAMS_STORE = "umeng_online_params";

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onError(Context context) {
        Log.d(TAG, "onError reporting enabled");
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        Log.i(TAG, "event " + eventId + " " + values);
    }

    /** Returns the online parameter named key, or "" when it is not set. */
    public static String getConfigParams(Context context, String key) {
        String value = context.getSharedPreferences(PARAMS_STORE, Context.MODE_PRIVATE)
                .getString(key, "");
        return value == null ? "" : value;
    }
}
