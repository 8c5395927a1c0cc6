/*
 * Contract for adapters that supply a title string for each page index.
 */
package com.bradavia.android.weixin.adapter;

public interface SubtitlePagerAdapter {
	public String getTitle(int index);
}
