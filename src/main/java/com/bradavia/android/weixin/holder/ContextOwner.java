/*
 * Keeps a Context passed in at construction in a private field that has no accessor.
 */
package com.bradavia.android.weixin.holder;

import android.content.Context;

/**
 * 
 * 带有Context属性的对象
 * 
 */
public class ContextOwner {

	private Context context;

	public ContextOwner(Context context) {
		this.context = context;
	}

}
