/*
 * On a long press, hides the owner's WebView and shows its header view with the leftLL and rightLL
 * parts hidden; LoadingTouchListener undoes this on release.
 */
package com.bradavia.android.weixin.fragment;

import android.view.View;

import com.bradavia.android.weixin.R;

/** 
 * <p>标题 : LoadingLongClickListener.java </p>
 * <p>功能 : 载入长按事件监听器．</p>
 */
class LoadingLongClickListener implements View.OnLongClickListener{

    final TopFragment                   owner;

    LoadingLongClickListener(final TopFragment owner){
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v){
        owner.getWebView().setVisibility(View.GONE);
        owner.getHeaderView().setVisibility(View.VISIBLE);
        owner.getHeaderView().findViewById(R.id.leftLL).setVisibility(View.GONE);
        owner.getHeaderView().findViewById(R.id.rightLL).setVisibility(View.GONE);
        // Returning false leaves the long click unconsumed.
        return false;
    }

}
