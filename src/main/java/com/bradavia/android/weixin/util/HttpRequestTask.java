package com.bradavia.android.weixin.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

public class HttpRequestTask {

	public static final String TAG = HttpRequestTask.class.getSimpleName();

	String url;

	String userAgent;

	JSONObject params;

	Context context;

	ResponseCallback callback;

	String result;
	
	/**
	 * Used both as the prefix cut from the response and as the sort value passed to the URL
	 * builder.
	 */
	public String sortOrder="0";
	
	public int pageIndex=0;
	
	public String pageType="p";

	// Whether The Response Prefix Is Cut Off
	boolean useCache = true;

	/**
	 * Created on the constructing thread, so that thread needs a looper. Errors are delivered back
	 * to it.
	 */
	Handler handler = new RequestHandler(
			this);

	/**
	 * The request is sent at once, so building the task is enough to start it.
	 */
	public HttpRequestTask(Context context, String url,
			String userAgent, JSONObject params,
			ResponseCallback callback,String sortOrder,int pageIndex) {
		this.sortOrder=sortOrder;
		this.pageIndex=pageIndex;
		this.url = url;
		this.userAgent = userAgent;
		this.params = params;
		this.context = context;
		this.callback = callback;
		execute();
	}

	/**
	 * Execute
	 */
	public void execute() {
		// Start Request Thread
		Thread thread=new RequestThread(this);
		// Run
		thread.start();
	}

	/**
	 * Send Message
	 * @param type Integer
	 * @param data Object
	 */
	public void sendMessage(int type, Object data) {
		Message message = handler.obtainMessage();
		message.what = type;
		if (data != null) {
			message.obj = data;
		}
		handler.sendMessage(message);
	}


}
