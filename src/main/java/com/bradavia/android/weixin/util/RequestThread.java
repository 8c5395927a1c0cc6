/*
 * Runs the task's HTTP POST off the calling thread and stores the body in task.result. onSuccess
 * runs on this background thread, and any exception, including one thrown by onSuccess, goes to
 * the handler as message -9999.
 */
package com.bradavia.android.weixin.util;

/**
 * Request Thread
 */
 class RequestThread extends Thread{
	
	final HttpRequestTask task;
	
	 RequestThread(HttpRequestTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		super.run();
		try {
			// Request
			task.result = HttpUtil.postForm(task.url,
					task.userAgent, task.params,
					task.cutPrefix,task.prefix,task.offset,task.paramName);
			// Callback
			task.callback.onSuccess(task.result);
		} catch (Exception e) {
			task.sendMessage(-9999, e);
			e.printStackTrace();
		}
	}
	
}
