/*
 * Stand-in for the outside "fw2" framework's HTTP helper: a network check, a form POST (Apache
 * httpclient, UTF-8 form pairs, the device info in the "User-Agent1" header like the app's own
 * HttpUtil) whose response entity is buffered so it can be read later, a body-returning variant,
 * response checks, and an image download that yields a BitmapDrawable.
 */
package com.tandy.android.fw2.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

public final class ResponseChecker {

    private static final String TAG = "ResponseChecker";
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 45000;

    private ResponseChecker() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /** POSTs the form pairs; the response has a buffered entity. Null on an I/O failure. */
    public static HttpResponse request(String url, List<NameValuePair> params, String deviceInfo) {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(client.getParams(), READ_TIMEOUT);
        try {
            HttpPost post = new HttpPost(url);
            if (ValueUtils.isNotEmpty(deviceInfo)) {
                post.addHeader("User-Agent1", deviceInfo);
            }
            if (params != null) {
                post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            }
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                response.setEntity(new BufferedHttpEntity(entity));
            }
            return response;
        } catch (IOException e) {
            Log.w(TAG, "request failed: " + url, e);
            return null;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /** Like request, returning the body (UTF-8) when the status is 200, else null. */
    public static String requestPost(String url, List<NameValuePair> params, String deviceInfo) {
        HttpResponse response = request(url, params, deviceInfo);
        if (!isSuccess(response) || response.getEntity() == null) {
            return null;
        }
        try {
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (IOException e) {
            Log.w(TAG, "reading body failed: " + url, e);
            return null;
        }
    }

    public static boolean isSuccess(HttpResponse response) {
        return response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
    }

    /** True when the response text is not empty; an empty one is logged. */
    public static boolean checkResponse(String response) {
        if (ValueUtils.isEmpty(response)) {
            Log.w(TAG, "empty response");
            return false;
        }
        return true;
    }

    /** Downloads and decodes an image; null when it cannot be fetched or decoded. */
    public static Drawable getDrawable(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                return null;
            }
            Context context = ContextUtils.getContext();
            Resources res = context != null ? context.getResources() : Resources.getSystem();
            return new BitmapDrawable(res, bitmap);
        } catch (IOException e) {
            Log.w(TAG, "image download failed: " + url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
