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
	 * Used both as the prefix cut from the response and as the prefix the URL builder puts
	 * before the parameters.
	 */
	public String prefix="0";
	
	public int offset=0;
	
	public String paramName="p";

	// Whether The Response Prefix Is Cut Off
	boolean cutPrefix = true;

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
			ResponseCallback callback,String prefix,int offset) {
		this.prefix=prefix;
		this.offset=offset;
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
		new RequestThread(this).start();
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
