/*
 * Stand-in for the outside "fw2" framework's request builder: prefix + n random lower-case
 * filler letters + ValueUtils.encodeString(payload). It is the exact inverse of the app's
 * HttpUtil.cutResponse(prefix, n, text), which drops the prefix and the n letters and decodes
 * the rest.
 */
package com.tandy.android.fw2.jsonwork.url;

import java.util.Random;

import org.json.JSONObject;

import com.tandy.android.fw2.utils.ValueUtils;

public final class UrlBuilder {

    private static final Random RANDOM = new Random();

    private UrlBuilder() {
    }

    public static String buildUrl(String prefix, int n, JSONObject json) {
        return buildUrlString(prefix, n, json.toString());
    }

    public static String buildUrlString(String prefix, int n, String query) {
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        for (int i = 0; i < n; i++) {
            sb.append((char) ('a' + RANDOM.nextInt(26)));
        }
        return sb.append(ValueUtils.encodeString(query)).toString();
    }
}
