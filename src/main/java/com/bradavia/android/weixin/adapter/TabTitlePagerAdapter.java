/*
 * Tab adapter that also answers getTitle with the subtitle of the fragment at that index. That
 * subtitle is never null, because BaseTabFragment returns an empty string instead.
 */
package com.bradavia.android.weixin.adapter;

import android.support.v4.app.FragmentManager;

import com.bradavia.android.weixin.BaseTabFragment;

public class TabTitlePagerAdapter extends FragmentTabAdapter implements SubtitlePagerAdapter {

    public TabTitlePagerAdapter(FragmentManager fragmentManager, BaseTabFragment[] mainFragments) {
		super(fragmentManager, mainFragments);
	}

    @Override
    public String getTitle(int position) {
        return fragments[position].getTabSubtitle();
    }    
}
