/*
 * Turns a response into messages for the owner's handler. An error sends code 11. A success parses
 * the body with parseAppList and sends the list with code 10. MoreHandler maps these codes to
 * resetAdapter and showAppList.
 */
package com.bradavia.android.weixin.fragment;

import java.util.ArrayList;

import org.json.JSONException;

import com.bradavia.android.weixin.model.ArticleInfo;
import com.bradavia.android.weixin.util.MessageSender;
import com.bradavia.android.weixin.util.ResponseCallback;

/** 
 * <p>标题 : MoreDataCallback.java </p>
 * <p>功能 : 更多数据回调．</p>
 */
class MoreDataCallback implements ResponseCallback{

    final MoreFragment owner;

    MoreDataCallback(final MoreFragment owner){
        this.owner = owner;
    }

    @Override
    public void onError(){
        MessageSender.sendEmptyMessage(this.owner.handler, 11) ;
    }

    @Override
    public void onSuccess(String result) throws JSONException{
        // A JSONException from parsing propagates to the caller, and in that case no message is
        // sent.
        ArrayList<ArticleInfo> infos = this.owner.parseAppList(result);
        MessageSender.sendMessage(this.owner.handler, 10, infos) ;
    }
}
