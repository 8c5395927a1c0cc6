/*
 * Downloads an image from a URL on its own thread and saves it as a JPEG at the cover path the
 * activity supplies. run reads the whole response into memory, decodes those bytes to a Bitmap,
 * writes the bitmap to disk and logs the path. A malformed URL or any I/O failure is printed, and
 * the thread ends without saving.
 */
package com.bradavia.android.weixin.activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.tandy.android.fw2.utils.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载新的封面图片并保存
 */
class CoverDownloadThread extends Thread {
		final MainFragmentActivity activity;
		private String coverUrl;
		public CoverDownloadThread(MainFragmentActivity activity,String coverUrl) {
			super();
			this.activity = activity;
			this.coverUrl = coverUrl;
		}
		/**
		 * Runs
		 */
		@Override
		public void run() {
			try {
				URL mUrl=new URL(coverUrl);
				URLConnection conn=mUrl.openConnection();
				InputStream is=conn.getInputStream();
				// 数据存取
				ByteArrayOutputStream bos=new ByteArrayOutputStream();
				byte[] buffer=new byte[1024];
				int len;
				try {
					// read returns -1 at end of stream, and each chunk writes only len bytes
					// because a read can fill the buffer partly.
					while ((len=is.read(buffer))!=-1) {
						bos.write(buffer, 0, len);
					}
				} finally {
					bos.close();
					is.close();
				}
				byte[] data=bos.toByteArray();
				Bitmap bitmap=BitmapUtils.decodeBitmap(
						data, null);
				String savePath=activity.getCoverImagePath();
				BitmapUtils.saveBitmap(bitmap,
						savePath, Bitmap.CompressFormat.JPEG);
				Log.i(MainFragmentActivity.TAG, "新的封面下载完成，保存于：".concat(savePath));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
