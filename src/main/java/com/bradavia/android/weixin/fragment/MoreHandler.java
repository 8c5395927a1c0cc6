/*
 * Dispatches the codes sent by MoreDataCallback on the handler's thread: 11 resets the owner's
 * adapter, 10 shows the attached article list, and other codes do nothing.
 */
package com.bradavia.android.weixin.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.bradavia.android.weixin.model.ArticleInfo;

/** 
 * <p>标题 : MoreHandler.java </p>
 * <p>功能 : 更多处理器．</p>
 */
class MoreHandler extends Handler{

    final MoreFragment owner;

    MoreHandler(final MoreFragment owner){
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg){
        if(11 == msg.what){
            this.owner.resetAdapter();
        }else if(10 == msg.what){
            // Unchecked cast; msg.obj must be the ArrayList<ArticleInfo> that MoreDataCallback
            // sends with code 10.
            ArrayList<ArticleInfo> infos = (ArrayList<ArticleInfo>)msg.obj;
            this.owner.showAppList(infos);
        }
    }
}
