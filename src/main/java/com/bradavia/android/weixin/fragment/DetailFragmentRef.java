/*
 * Keeps a final reference to a DetailFragment given at construction, and takes the page data that
 * the detail page's script passes to window.Detail.start.
 */
package com.bradavia.android.weixin.fragment;

import android.webkit.JavascriptInterface;

/** 
 * <p>标题 : DetailFragmentRef.java </p>
 * <p>功能 : 详细页引用者．</p>
 */
class DetailFragmentRef{

    // 引用主对象
    final DetailFragment owner;

    DetailFragmentRef(final DetailFragment owner){
        this.owner = owner;
    }

    /**
     * "a;b;c": btngz的onclick(含关注链接), DivGZ的onclick(含guid), hidWXH的值(公众号名称)
     */
    @JavascriptInterface
    public void start(String data){
        String[] parts = data.split(";");
        this.owner.pendingUrl = quoted(parts[0]);
        this.owner.guid = quoted(parts[1]);
        this.owner.pendingTitle = parts[parts.length - 1];
    }

    /**
     * 取出第一对引号中的内容, 没有引号时返回原文
     */
    private static String quoted(String text){
        int start = text.indexOf('\'');
        int end = text.indexOf('\'', start + 1);
        return start >= 0 && end > start ? text.substring(start + 1, end) : text;
    }
}
