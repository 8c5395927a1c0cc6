/*
 * Handles every touch on the ranking WebView. It tells the main pager whether the page is scrolled
 * within the top slide area. It shows the loading animation on press. On release or cancel, it
 * restores the WebView and the header parts and hides the animation.
 */
package com.bradavia.android.weixin.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.activity.MainFragmentActivity;

/** 
 * <p>标题 : LoadingTouchListener.java </p>
 * <p>功能 : 载入触摸事件监听器．</p>
 */
class LoadingTouchListener implements View.OnTouchListener{

    final TopFragment owner;

    LoadingTouchListener(final TopFragment owner){
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        // 滑动区域判断
        if(v instanceof WebView){
            // With TopFragment setting the bound to 31.25% of the screen, a 1280-pixel screen
            // gives 400, so scrollY 150 turns top slide on and 500 turns it off.
            if(v.getScrollY() < MainFragmentActivity.getMainPager().getTopSlideAreaY()){
                MainFragmentActivity.getMainPager().setTopSlide(true);
            }else{
                MainFragmentActivity.getMainPager().setTopSlide(false);
            }
        }
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
            // 显示载入动画
            owner.showLoading();
            break;
        // Undoes what LoadingLongClickListener did, whether or not a long press happened, then
        // stops the animation.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // 隐藏载入动画
            owner.getWebView().setVisibility(View.VISIBLE);
            owner.getHeaderView().findViewById(R.id.leftLL).setVisibility(View.VISIBLE);
            owner.getHeaderView().findViewById(R.id.rightLL).setVisibility(View.VISIBLE);
            owner.getHeaderView().setVisibility(View.GONE);
            owner.hideLoading();
            break;
        }
        // Always false, so the WebView still handles the event itself for scrolling and clicks.
        return false;
    }

}
