/*
 * Confirms a cache clear from a dialog: it dismisses the dialog, asks the owner to clear the
 * cache, then shows the cache_empty_ok toast.
 */
package com.bradavia.android.weixin.fragment;

import android.content.DialogInterface;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.ContextUtils;

/**
 * <p>标题 : SettingClearConfirmListener.java </p>
 * <p>功能 : 清除缓存确认监听器内部类</p>
 */
class SettingClearConfirmListener implements DialogInterface.OnClickListener{

    final SettingFragment         owner;

    SettingClearConfirmListener(final SettingFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        // 点击确认，对缓存进行清除
        dialog.dismiss();
        // The toast that follows is shown as soon as clearCache returns and does not depend on any
        // result from it.
        owner.clearCache();
        // 清理结果提示
        ContextUtils.showResToast(R.string.cache_empty_ok);
    }
}
