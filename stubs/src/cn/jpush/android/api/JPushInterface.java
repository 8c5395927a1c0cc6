/*
 * Stand-in for the push SDK: no messages arrive; only the stopped/running state is kept,
 * in the SharedPreferences store "jpush_state" (key "stopped"), so it survives restarts.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {

    private static final String STORE = "jpush_state";
    private static final String KEY_STOPPED = "stopped";

    private JPushInterface() {
    }

    /** Starts the service; a stopped state stays stopped. */
    public static void init(Context context) {
        Log.d("JPushInterface", "init, stopped=" + isPushStopped(context));
    }

    public static void stopPush(Context context) {
        setStopped(context, true);
    }

    public static void resumePush(Context context) {
        setStopped(context, false);
    }

    public static boolean isPushStopped(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getBoolean(KEY_STOPPED, false);
    }

    private static void setStopped(Context context, boolean stopped) {
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_STOPPED, stopped).commit();
    }
}
