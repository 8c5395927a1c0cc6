/*
 * Hides both the like and the unlike animation views when a message with what == 1 arrives, and
 * loads the script a message with what == 2 carries in the page; every other message code is
 * ignored.
 */
package com.bradavia.android.weixin.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** 
 * <p>标题 : DetailHandler.java </p>
 * <p>功能 : 详细页消息处理器内部类．</p>
 */
class DetailHandler extends Handler{

    final DetailFragment owner;

    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs it.
     */
    DetailHandler(final DetailFragment owner){
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg){
        switch(msg.what){
        case 1:
            this.owner.likeAnimView.setVisibility(View.GONE);
            this.owner.unlikeAnimView.setVisibility(View.GONE);
            break;
        case 2:
            this.owner.getWebView().loadUrl((String) msg.obj);
            break;
        }
    }
}
