/*
 * TabPageIndicator subclass that only adds the layout constructor and otherwise behaves as its
 * base.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.viewpagerindicator.TabPageIndicator;

/**
 * 带图标的Tab指示器, 图标来自适配器的IconPagerAdapter
 */
public class IconTabPageIndicator extends TabPageIndicator {

    public IconTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
