package com.bradavia.android.weixin.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

import shared.io.stream.util.StreamUtils;

import com.tandy.android.fw2.jsonwork.url.UrlBuilder;
import com.tandy.android.fw2.utils.ValueUtils;

/**
 * Network Util By Http
 */
public class HttpUtil {
	/**
	 * 网络数据前缀去除
	 * @param marker 剪切标记点
	 * @param offset 标记点之后的截取偏移
	 * @param result 网络访问返回的json
	 */
	public static String cutResponse(String marker,int offset,String result) {
		// Returns null when result is empty, when offset is negative or not less than the length,
		// or when result lacks the marker prefix. Example: marker "0", offset 2 and result "0abXYZ" give
		// the decoded "XYZ".
		String value=null;
		if (ValueUtils.isNotEmpty(result)&&(offset>=0)&&(result.length()>offset)) {
			if (ValueUtils.isNotEmpty(marker)) {
				if (result.startsWith(marker)) {
					value=result.substring(marker.length()+offset);
					value=ValueUtils.decodeString(value);
				}
			}else {
				value=result.substring(offset);
				value=ValueUtils.decodeString(value);
			}
		}
		return value;
	}
	/**
	 * Post Form Data
	 * 
	 * @param url Request URL
	 * @param userAgent Request UA
	 * @param params JSONObject
	 */
	public static String postForm(String url, String userAgent,
			JSONObject params,boolean cutPrefix,String prefix,int offset,String paramName) throws IOException{
		// Http Client
		String value=null;
		// A new client is made for each call, and its connection manager is shut down before
		// returning.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Connection Time Out
		HttpParams httpParams = httpClient.getParams();
		// Allows 10 seconds to connect and 45 seconds between reads.
		HttpConnectionParams.setConnectionTimeout(httpParams,
				10000);
		// Read Time Out
		HttpConnectionParams.setSoTimeout(httpParams,
				45000);
		// Http Post
		HttpPost httpPost = new HttpPost(url);
		// User Agent
		if (ValueUtils.isNotEmpty(userAgent)) {
			httpPost.addHeader("User-Agent1", userAgent);
		}
		if (params != null) {
			// Add Post Parameters Of Network Request
			httpPost.setEntity(new UrlEncodedFormEntity(
					buildParams(params,prefix,offset,paramName), HTTP.UTF_8));
		}
		// A status other than 200, or an empty entity, returns null without throwing.
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			StatusLine statusLine = httpResponse.getStatusLine();
			int resCode = statusLine.getStatusCode();
			// Success Process
			if (HttpStatus.SC_OK == resCode) {
				// Entity
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null) {
					InputStream is = entity
							.getContent();
					value = StreamUtils.readString(is);
					value=processResponse(value, cutPrefix, prefix, offset);
				}
			}
		} finally {
			// Shutting Down Request
			httpPost.abort();
			// Server Connection Manager
			ClientConnectionManager connectionManager = httpClient
					.getConnectionManager();
			connectionManager.shutdown();
		}
		return  value;
	}
	
	/**
	 * The cut is applied only when cutPrefix is set: the prefix and offset characters after it go.
	 */
	public static String processResponse(String value,boolean cutPrefix,String prefix,int offset) {
		if (cutPrefix) {
			value=cutResponse(prefix, offset, value);
		}
		return value;
	}
	
	 protected static List<NameValuePair> buildParams(JSONObject params,String prefix,int offset,String paramName) {
	        List<NameValuePair> formParams = new ArrayList<NameValuePair>();
	        if (ValueUtils.isNotEmpty(params)) {
	        	 // All params go into one form field named by paramName. An empty params object
	        	 // sends no fields.
	        	 String encoded=UrlBuilder.buildUrl(prefix, offset, params);
	             formParams.add(new BasicNameValuePair(paramName, encoded));
			}
	       return formParams;
	    } 
}
