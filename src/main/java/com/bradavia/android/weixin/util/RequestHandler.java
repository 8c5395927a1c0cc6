/*
 * Turns a failed request into user feedback. It handles only what -9999, whose obj is the
 * exception: timeouts log and show a toast, other errors only log, and both cases call the task's
 * onError.
 */
package com.bradavia.android.weixin.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tandy.android.fw2.utils.ContextUtils;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

class RequestHandler extends Handler{
	
	final HttpRequestTask task;
	
	RequestHandler(HttpRequestTask task) {
		// Handler() binds to the looper of the constructing thread, so the task must be created on
		// a thread that has a Looper.
		super();
		this.task = task;
	}

	public void handleMessage(Message msg) {
			if (-9999 == msg.what) {
				Exception exception = (Exception) msg.obj;
				if (exception instanceof TimeoutException
						|| exception instanceof ConnectTimeoutException
						|| exception instanceof SocketTimeoutException) {
					Log.i(HttpRequestTask.TAG, "连接超时! ");
					ContextUtils.showToast("连接超时! ");
				} else {
					Log.i(HttpRequestTask.TAG, "网络连接发生错误! ");
				}
				task.callback.onError();
			}
		}

}
