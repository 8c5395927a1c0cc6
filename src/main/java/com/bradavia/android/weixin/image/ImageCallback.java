package com.bradavia.android.weixin.image;

import android.graphics.drawable.Drawable;

/**
 * 图片回调
 */
public interface ImageCallback {

	/**
	 * 图片回调方法
	 */
	public void onImageLoaded(String imageUrl, Drawable img);
}
