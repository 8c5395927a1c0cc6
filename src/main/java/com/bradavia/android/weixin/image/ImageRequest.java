/*
 * One pending image load: a target view, or a callback plus fallbackUrl when view is null.
 * getTargetUrl reads the view's URL at the time it is called.
 */
package com.bradavia.android.weixin.image;

import com.bradavia.android.weixin.widget.AsyncImageView;
import com.tandy.android.fw2.utils.ValueUtils;

/**
 * 图片请求
 */
class ImageRequest {
	final ImageLoader loader;
	String fallbackUrl;
	AsyncImageView view;
	ImageCallback callback;

	public ImageRequest(ImageLoader loader, AsyncImageView view) {
		super();
		this.loader = loader;
		this.view = view;
	}

	public String getTargetUrl() {
		return ValueUtils.isNotNull(view) ? view.getUrl() : fallbackUrl;
	}

}
