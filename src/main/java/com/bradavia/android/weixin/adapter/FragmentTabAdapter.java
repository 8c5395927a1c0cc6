/*
 * Pager adapter over a fixed array of tab fragments. The count, page fragment, page title and tab
 * icon all come from the array entry at the given index.
 */
package com.bradavia.android.weixin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bradavia.android.weixin.BaseTabFragment;
import com.viewpagerindicator.IconPagerAdapter;

public class FragmentTabAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {
    
	protected BaseTabFragment[] fragments = null;

	public FragmentTabAdapter(FragmentManager fragmentManager, BaseTabFragment[] fragments){
		super(fragmentManager);
		this.fragments = fragments;
	}

    @Override
    public int getIconResId(int index) {
        return fragments[index].getIconResId();
    }
    
	@Override
	public int getCount() {
		return fragments.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the same preassigned instance each time, which
		// MainFragmentActivity.getCurrentFragment relies on to find the shown tab.
		return fragments[position];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return fragments[position].getTabTitle();
	}
}
