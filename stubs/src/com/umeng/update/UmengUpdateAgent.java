/*
 * Stand-in for the update SDK's agent. update() asks the back end stand-in
 * (GET http://service.example:3000/version, JSON {versionCode, versionName, updateLog, path})
 * on a background thread, compares with the app's versionCode and answers on the main thread:
 * status 0 update, 1 none, 2 no Wi-Fi (when update-only-Wi-Fi is on), 3 time-out or error.
 */
package com.umeng.update;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Checks a fixed URL on a background thread, compares its versionCode with the installed one and
 * posts a status to the main thread, where the set listener gets it or, without one, an auto-popup
 * dialog appears for status 0. Unlike the Umeng SDK, it sends no app key and never asks Umeng's
 * own service.
 */
public final class UmengUpdateAgent {

    private static final String VERSION_URL = "http://service.example:3000/version";
    private static final int TIMEOUT_MS = 5000;

    private static volatile boolean updateOnlyWifi = true;
    private static volatile boolean autoPopup = true;
    private static volatile UmengUpdateListener updateListener;

    private UmengUpdateAgent() {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /** Checks for a newer version in the background; the answer arrives on the main thread. */
    public static void update(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UpdateResponse response = new UpdateResponse();
                final int status = check(context, response);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(context, status, response);
                    }
                });
            }
        }, "update-check").start();
    }

    private static int check(Context context, UpdateResponse response) {
        if (updateOnlyWifi && !isWifi(context)) {
            return 2;
        }
        HttpURLConnection conn = null;
        try {
            int current = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
            conn = (HttpURLConnection) new URL(VERSION_URL).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return 3;
            }
            JSONObject json = new JSONObject(readAll(conn.getInputStream()));
            if (json.getInt("versionCode") <= current) {
                return 1;
            }
            response.hasUpdate = true;
            response.version = json.optString("versionName");
            response.updateLog = json.optString("updateLog");
            response.path = json.optString("path");
            return 0;
        } catch (IOException e) {
            return 3;
        } catch (JSONException e) {
            return 3;
        } catch (PackageManager.NameNotFoundException e) {
            return 3;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static boolean isWifi(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Runs on the main thread; the listener is the one set when the answer arrives. */
    private static void deliver(Context context, int status, UpdateResponse response) {
        UmengUpdateListener listener = updateListener;
        if (listener != null) {
            listener.onUpdateReturned(status, response);
        } else if (autoPopup && status == 0) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            showUpdateDialog(context, response);
        }
    }

    /** Shows the version name and update log; OK opens the download path. */
    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        if (response == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + response.version)
                .setMessage(response.updateLog)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDownload(context, response.path);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Hands the path to any app that can view the URI, such as a browser, whereas the Umeng SDK
     * downloads the package itself.
     */
    private static void openDownload(Context context, String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no browser: nothing to open it with
        }
    }
}
