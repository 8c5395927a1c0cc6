/*
 * Shares the detail page's title from a share dialog. The text is built from the
 * share_content_custom string and pendingTitle, then sent either through sendWxText or through
 * OAuth-backed sharing for the two SHARE_MEDIA targets, and the dialog is closed afterwards.
 */
package com.bradavia.android.weixin.fragment;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.tandy.android.fw2.utils.ValueUtils;

/** 
 * <p>标题 : ShareClickListener.java </p>
 * <p>功能 : 分享点击监听器．</p>
 */
class ShareClickListener implements View.OnClickListener{

    final DetailFragment owner;

    ShareClickListener(final DetailFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v){
        // Obtained before the switch, keyed on the static DetailFragment.loadUrl, even though the
        // messenger branch does not use it.
        UMSocialService umSocialService = UMServiceFactory.getUMSocialService(DetailFragment.loadUrl, RequestType.SOCIAL);
        String shareText = owner.getString(R.string.share_content_custom, owner.pendingTitle);
        switch(v.getId()){
        case R.id.four_sqare_button:
            owner.sendWxText(shareText, false, null);
            break;
        case R.id.six_sqare_button:
            owner.shareWithOauth(umSocialService, SHARE_MEDIA.SINA, shareText);
            break;
        case R.id.text_square_button:
            owner.shareWithOauth(umSocialService, SHARE_MEDIA.TENCENT, shareText);
            break;
        }
        // 隐藏对话框
        if(ValueUtils.isNotNull(owner.shareDialog) && owner.shareDialog.isShowing()){
            // Runs for every click, including ids not matched above; the null and isShowing checks
            // cover a dialog never created or already closed.
            owner.shareDialog.dismiss();
        }

    }
}
