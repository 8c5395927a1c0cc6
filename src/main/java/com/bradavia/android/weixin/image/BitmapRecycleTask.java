/*
 * Empties the loader's recycleQueue on a background thread, waiting 100 ms before each poll and
 * recycling each bitmap taken. It stops at the first empty poll and then calls the loader's
 * onRecycleFinished.
 */
package com.bradavia.android.weixin.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.tandy.android.fw2.utils.BitmapUtils;

/**
 * 位图缓存回收任务
 */
class BitmapRecycleTask extends AsyncTask<Void, Integer, Void> {
	ImageLoader loader;

	@Override
	protected Void doInBackground(Void... params) {
		for (;;) {
			SystemClock.sleep(100);
			Bitmap bitmap = loader.recycleQueue.poll();
			if (bitmap == null)
				break;
			BitmapUtils.recycle(bitmap);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		onRecycleTaskFinished(result);
	}

	protected void onRecycleTaskFinished(Void result) {
		super.onPostExecute(result);
		loader.onRecycleFinished();
	}
}
