/*
 * ViewPager that, while topSlide is on, declines to intercept touches whose y lies between
 * topSlideAreaTop and topSlideAreaY inclusive, so the page's own views get those drags. Both
 * bounds stay 0 until setTopSlideArea is called.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带顶部滑动区域的ViewPager: 顶部滑动开启时, 区域内的触摸交给页面自己处理
 */
public class CustomViewPager extends ViewPager {

    private int topSlideAreaTop;
    private int topSlideAreaY;
    private boolean topSlide;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopSlideArea(int top, int bottom) {
        this.topSlideAreaTop = top;
        this.topSlideAreaY = bottom;
    }

    public int getTopSlideAreaY() {
        return topSlideAreaY;
    }

    public void setTopSlide(boolean topSlide) {
        this.topSlide = topSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Example: with the area 0..120 and topSlide on, a touch at y=50 goes to the child, while
        // one at y=130 follows normal ViewPager interception.
        if (topSlide && ev.getY() >= topSlideAreaTop && ev.getY() <= topSlideAreaY) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
