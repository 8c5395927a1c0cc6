/*
 * Loads images for AsyncImageView widgets from a memory cache, an SD-card file cache or background
 * downloads. fetchImage first checks memory, then a file named by hashing the URL. On a miss it
 * queues an ImageRequest and starts an ImageDownloadTask, with at most five running at once. Tasks
 * take requests through nextRequest, deliver them via showInView or putInCache, and call
 * releaseDownloadTask when they finish. The memory cache is capped at 30 entries, and the oldest
 * key in cacheKeys is evicted first.
 */
package com.bradavia.android.weixin.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;

import com.bradavia.android.weixin.widget.AsyncImageView;
import com.tandy.android.fw2.utils.ContextUtils;
import com.tandy.android.fw2.utils.FileUtils;
import com.tandy.android.fw2.utils.ValueUtils;
import com.tandy.android.fw2.utils.hash.HashUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 异步图片加载器
 */
public class ImageLoader {

	private static final String TAG = ImageLoader.class.getSimpleName();
	
	private static ImageLoader instance;
	/**
	 * A value of 1 makes nextRequest take the newest request (LIFO). Any other value, including
	 * the initial 0, takes the oldest (FIFO).
	 */
	private int loadOrder = 0;
	private int runningTaskCount = 0;

	LinkedList<Bitmap> recycleQueue = new LinkedList<Bitmap>();
	private BitmapRecycleTask recycleTask = null;

	private LinkedList<ImageRequest> requestQueue = new LinkedList<ImageRequest>();
	private Map<String, Drawable> imageCache = Collections.synchronizedMap(new HashMap<String, Drawable>());

	/**
	 * Keys in the order they were last stored, oldest at the head; putInCache evicts from the
	 * head.
	 */
	private LinkedList<String> cacheKeys = new LinkedList<String>();

	/**
	 * 加载图片
	 */
	public static boolean loadImage(String imageUrl, AsyncImageView view) {
		if (ValueUtils.isNotEmpty(imageUrl) && ValueUtils.isNotNull(view)) {
			return getInstance().fetchImage(imageUrl, view);
		}
		return false;
	}

	public boolean fetchImage(String imageUrl, AsyncImageView view) {
		boolean taskPushed = false;
		if (ValueUtils.isNotEmpty(imageUrl) && ValueUtils.isNotNull(view)) {
			view.setUrl(imageUrl);
			// When isUrlChanged reports false, nothing is loaded and false is returned.
			if (view.isUrlChanged()) {
				Drawable drawable = getCachedDrawable(imageUrl);
				if (ValueUtils.isNotNull(drawable)) {
					// On a memory hit the drawable is only posted to the view. Otherwise it came
					// from the SD file, so it is shown and put in memory without being written
					// back to the card.
					if (imageCache.containsKey(imageUrl)) {
						taskPushed = sendToView(view, drawable);
					} else {
						showAndCache(view, drawable, false);
						taskPushed = true;
					}
				} else {
					// Locked because download tasks remove entries from this queue on their own
					// threads.
					synchronized (requestQueue) {
						taskPushed = requestQueue.add(new ImageRequest(this, view));
					}
					if (taskPushed) {
						startDownloadTask();
					}
				}
			}
		}
		return taskPushed;
	}

	private void startDownloadTask() {
		// 最多同时运行5个下载任务
		if (!requestQueue.isEmpty() && runningTaskCount < 5) {
			new ImageDownloadTask(this).execute();
			Log.d(TAG, "startImageDownloadTask:"+ runningTaskCount);
			runningTaskCount ++;
		}
	}

	final void releaseDownloadTask() {
		runningTaskCount --;
		if (runningTaskCount < 0) {
			runningTaskCount = 0;
		}
		Log.d(TAG, "releaseImageDownloadTask:"+ runningTaskCount);
	}

	public Drawable getCachedDrawable(String imageUrl) {
		Drawable drawable = null;
		if (ValueUtils.isNotEmpty(imageUrl)) {
			if (imageCache.containsKey(imageUrl)) {
				drawable = imageCache.get(imageUrl);
			} else {
				if (existsOnSdCard(imageUrl)) {
					// 从SD卡加载图片
					drawable = loadFromSdCard(imageUrl);
				}
			}
		}
		return drawable;
	}

	void putInCache(String key, Drawable drawable, boolean saveToSd) {
		if (ValueUtils.isNotNull(drawable) && ValueUtils.isNotEmpty(key)) {
			imageCache.put(key, drawable);
			touchCacheKey(key);
			// Example: the 31st distinct key makes cacheKeys.size() 31, so the head key is polled
			// and its drawable removed, leaving 30.
			final int MAX_SIZE = 30;
			if (cacheKeys.size() > MAX_SIZE) {
				String longAgo = null;
				synchronized(cacheKeys) {
					longAgo = cacheKeys.poll();
				}
				synchronized(imageCache) {
					if (ValueUtils.isNotEmpty(longAgo) && imageCache.containsKey(longAgo)) {
						imageCache.remove(longAgo);
					}
				}
			}
			if (saveToSd) {
				saveToSdCard(key, drawable);
			}
		}
	}


	private void touchCacheKey(String key) {
		synchronized(cacheKeys) {
			if (cacheKeys.contains(key)) {
				int index = cacheKeys.indexOf(key);
				// A key already at the tail is the newest, so it is left in place.
				if ( index < 0 || index >= cacheKeys.size() - 1) {
					return;
				}
				cacheKeys.remove(index);
				cacheKeys.add(key);
			} else {
				cacheKeys.add(key);
			}
		}
	}

	final void onRecycleFinished() {
		if (recycleTask != null) {
			recycleTask = null;
		}
	}

	final ImageRequest nextRequest() {
		ImageRequest request = null;
		synchronized (requestQueue) {
			if (loadOrder == 1) {
				if (!requestQueue.isEmpty()) {
					request = requestQueue.removeLast();
				}
			} else {
				request = requestQueue.poll();
			}
		}
		return request;
	}

	void showInView(AsyncImageView view, Drawable drawable) {
		showAndCache(view, drawable, view.isCacheable());
	}


	private void showAndCache(AsyncImageView view, Drawable drawable, boolean saveToSd) {
		sendToView(view, drawable);
		putInCache(view.getUrl(), drawable, saveToSd);
	}

	private boolean sendToView(AsyncImageView view, Drawable drawable) {
		boolean taskFinished = false;
		if (ValueUtils.isNotNull(view) && ValueUtils.isNotNull(drawable)) {
			// Message what=1 carries the drawable to the view's handler, so download threads never
			// touch the view directly.
			Message msg = view.getHandler().obtainMessage(1, drawable);
			view.getHandler().sendMessage(msg);
			taskFinished = true;
		}
		return taskFinished;
	}

	private boolean existsOnSdCard(String imageUrl) {
		String path = getCacheFilePath(imageUrl);
		return ValueUtils.isNotEmpty(path) ? FileUtils.exists(path) : false;
	}

	private Drawable loadFromSdCard(String imageUrl) {
		Drawable img = null;
		String path = getCacheFilePath(imageUrl);
		if (ValueUtils.isNotEmpty(path)) {
			Bitmap bmp = BitmapFactory.decodeFile(path);
			if (ValueUtils.isNotNull(bmp)) {
				img = new BitmapDrawable(Resources.getSystem(), bmp);
			}
		}
		return img;
	}

	private void saveToSdCard(String imageUrl, Drawable drawable) {
		if (FileUtils.isSdCardAvailable()) {
			// The hash-plus-.png name matches getCacheFilePath, so existsOnSdCard and
			// loadFromSdCard find this file. The cast below requires a BitmapDrawable.
			String filename = HashUtils.hash(imageUrl).concat(".png");
			FileUtils.saveBitmap(((BitmapDrawable) drawable).getBitmap(), getCacheDirectory(), filename, getCacheDirectory());
		} else {
			Log.d(TAG, "SD Card is not exists");
		}
	}

	private static ImageLoader getInstance() {
		if (ValueUtils.isNull(instance)) {
			instance = new ImageLoader();
		}
		return instance;
	}

	private static String getCacheFilePath(String imageUrl) {
		String cacheDir = getCacheDirectory();
		// Null when no external cache directory is available, which makes the SD lookups report a
		// miss.
		return ValueUtils.isEmpty(cacheDir) ? null : cacheDir.concat(HashUtils.hash(imageUrl)).concat(".png"); 
	}

	private static String getCacheDirectory() {
		return ContextUtils.getExternalCacheDirPath();
	}
}
