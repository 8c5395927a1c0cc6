package com.bradavia.android.weixin.holder;

import android.content.Context;

import com.bradavia.android.weixin.BaseTabFragment;

/**
 * Keeps the tab fragment next to the context stored by the base class.
 */
public class TabHolder extends ContextHolder {

	private BaseTabFragment fragment;

	public TabHolder(Context context, BaseTabFragment fragment) {
		super(context);
		this.fragment = fragment;
	}
}
