package com.bradavia.android.weixin.widget;

import com.viewpagerindicator.TabPageIndicator;

/**
 * Tab重选监听器
 */
public interface TabListener extends TabPageIndicator.OnTabReselectedListener {
}
