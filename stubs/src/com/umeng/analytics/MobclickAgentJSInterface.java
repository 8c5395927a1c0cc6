/*
 * Stand-in for the analytics SDK's WebView bridge: constructing it registers nothing,
 * pages loaded in the WebView report no analytics.
 */
package com.umeng.analytics;

import android.content.Context;
import android.webkit.WebView;

public class MobclickAgentJSInterface {

    public MobclickAgentJSInterface(Context context, WebView webView) {
    }
}
