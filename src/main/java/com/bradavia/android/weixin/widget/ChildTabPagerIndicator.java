/*
 * Tab indicator that remembers the pager's adapter. After every refresh, it rewrites each tab's
 * text as the page title, a newline, and the subtitle from SubtitlePagerAdapter.getTitle. update
 * is the public way to run that refresh.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.adapter.SubtitlePagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 子页面Tab指示器: 每个Tab显示页面标题与副标题
 */
public class ChildTabPagerIndicator extends TabPageIndicator {

    private PagerAdapter adapter;

    public ChildTabPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(android.support.v4.view.ViewPager view) {
        // The adapter is captured before the super call, so a refresh that the base setup triggers
        // already sees it.
        adapter = view.getAdapter();
        super.setViewPager(view);
    }

    /**
     * 刷新标题与副标题
     */
    public void update() {
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // With any other adapter, the tabs keep the text the base class gave them.
        if (!(adapter instanceof SubtitlePagerAdapter)) {
            return;
        }
        // Treats the first child as the row of tabs and casts each tab to TextView.
        ViewGroup tabLayout = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setText(adapter.getPageTitle(i) + "\n" + ((SubtitlePagerAdapter) adapter).getTitle(i));
        }
    }
}
