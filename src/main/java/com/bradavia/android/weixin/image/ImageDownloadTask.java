/*
 * Loops on a background thread, taking requests from the loader until nextRequest returns null. It
 * fetches each target URL as a Drawable and gives it to the request's view or, failing that, to
 * its callback. An exception is printed and the loop goes on to the next request. When the loop
 * ends, onTaskFinished frees the loader's running-task slot.
 */
package com.bradavia.android.weixin.image;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.tandy.android.fw2.utils.ResponseChecker;
import com.tandy.android.fw2.utils.ValueUtils;

/**
 * 图片下载任务
 */
class ImageDownloadTask extends AsyncTask<Void, Integer, Void> {
	final ImageLoader loader;

	ImageDownloadTask(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	protected Void doInBackground(Void... params) {
		ImageRequest request;
		while (true) {
			try {
				request = loader.nextRequest();
				if (ValueUtils.isNull(request)) {
					break;
				}
				Drawable drawable = ResponseChecker.getDrawable(request.getTargetUrl());
				if (ValueUtils.isNotNull(request.view)) {
					loader.showInView(request.view, drawable);
				} else if (ValueUtils.isNotNull(request.callback)) {
					// The callback path does not go through showInView, so it caches the drawable
					// itself and always saves it to the SD card.
					loader.putInCache(request.getTargetUrl(), drawable, true);
					request.callback.onImageLoaded(request.getTargetUrl(), drawable);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		onTaskFinished(result);
	}

	protected void onTaskFinished(Void result) {
		loader.releaseDownloadTask();
		super.onPostExecute(result);
	}

}
