/*
 * Stores a Context given at construction in a private field that subclasses cannot reach.
 */
package com.bradavia.android.weixin.holder;

import android.content.Context;

public class ContextHolder {

	private Context context;

	public ContextHolder(Context context) {
		this.context = context;
	}
}
