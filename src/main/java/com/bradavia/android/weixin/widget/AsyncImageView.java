/*
 * ImageView that hands remote loading to ImageLoader and gets the result on the main thread
 * through its own handler, where a what=1 message carries the Drawable to show. setUrl records
 * whether the new url differs from the stored one, and isUrlChanged reports that.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bradavia.android.weixin.image.ImageLoader;

/**
 * 异步加载网络图片的ImageView
 */
public class AsyncImageView extends ImageView {

    private String url;
    private boolean urlChanged;

    /**
     * ImageLoader发送what=1的消息, obj为下载好的图片
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setImageDrawable((Drawable) msg.obj);
            }
        }
    };

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        // A null url throws here. The first call always counts as a change because the stored url
        // starts as null.
        urlChanged = !url.equals(this.url);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUrlChanged() {
        return urlChanged;
    }

    public boolean isCacheable() {
        return true;
    }

    public void loadUrl(String url) {
        ImageLoader.loadImage(url, this);
    }

    /**
     * Overrides View.getHandler, so callers get this main-looper handler even before the view is
     * attached, when the base method would return null.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }
}
