/*
 * Stand-in for the outside "fw2" framework's context helpers. It holds the application context
 * that MainApplication hands in once (init), and gives the app its files/cache directory paths,
 * a first-run flag (kept in the SharedPreferences store "context_utils"), short toasts, the
 * device id and MAC address, intent resolution, the screen height and string resources.
 */
package com.tandy.android.fw2.utils;

import java.io.File;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.Toast;

public final class ContextUtils {

    private static final String PREFS_NAME = "context_utils";
    private static final String KEY_FIRST_RUN = "first_run";

    private static Context context;

    private ContextUtils() {
    }

    /** Called once by the Application with the application context. */
    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    /** Absolute path of the external files dir (or the internal one), ending with '/'. */
    public static String getExternalFilesDirPath() {
        File dir = context.getExternalFilesDir(null);
        return dirPath(dir != null ? dir : context.getFilesDir());
    }

    /** Absolute path of the external cache dir (or the internal one), ending with '/'. */
    public static String getExternalCacheDirPath() {
        File dir = context.getExternalCacheDir();
        return dirPath(dir != null ? dir : context.getCacheDir());
    }

    private static String dirPath(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = dir.getAbsolutePath();
        return path.endsWith("/") ? path : path.concat("/");
    }

    public static boolean isFirstRun() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_FIRST_RUN, true);
    }

    public static void setFirstRun(boolean firstRun) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_FIRST_RUN, firstRun).commit();
    }

    public static void startActivity(Context from, Class<?> activityClass) {
        Intent intent = new Intent(from, activityClass);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public static void showResToast(int resId, Object... formatArgs) {
        if (formatArgs == null || formatArgs.length == 0) {
            showToast(context.getString(resId));
        } else {
            showToast(context.getString(resId, formatArgs));
        }
    }

    public static void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Settings.Secure.ANDROID_ID, or "" when it cannot be read. */
    public static String getDeviceId2() {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The Wi-Fi connection's MAC address, or "" on any failure. */
    public static String getMacAddress2() {
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static boolean canResolveIntent(Context from, Intent intent) {
        List<ResolveInfo> activities = from.getPackageManager().queryIntentActivities(intent, 0);
        return activities != null && !activities.isEmpty();
    }

    public static int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getString2(int resId) {
        return context.getString(resId);
    }
}
