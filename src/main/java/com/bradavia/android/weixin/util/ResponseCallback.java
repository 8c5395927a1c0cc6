package com.bradavia.android.weixin.util;

import org.json.JSONException;

/**
 * 
 * Response Callback
 * 
 */
public interface ResponseCallback {

	/**
	 * Success Callback
	 * @param result
	 */
	void onSuccess(String result) throws JSONException;

	/**
	 * Network Error Callback
	 */
	void onError();

}
