/*
 * Holds the service endpoint in a non-final static, so it can be reassigned at run time.
 */
package com.bradavia.android.weixin.config;

public class Config {
	
	public static String url="http://service.example:3000/gact";
}
