package com.bradavia.android.weixin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.jsonwork.url.UrlBuilder;
import com.tandy.android.fw2.utils.ContextUtils;
import com.tandy.android.fw2.utils.ValueUtils;

/**
 * User Device Related Information Such As Sid,Pid,Mac and So On.
 *
 */
public class DeviceInfo {
	
	// Cached Device Information
	private static String cachedInfo=null;
	
	/**
	 * Build The Device Info With The Default Offset
	 * @return String All Of User Device Information
	 */
	public static String getDeviceInfo() {
		// Offset 3 is the default used by this shortcut.
		return buildDeviceInfo(3);
	}

	/**
	 * 生成设备相关信息
	 * @return String 设备相关信息 
	 */
	public static String buildDeviceInfo(int offset) {
		// Get The TelephonyManager
		TelephonyManager tm = (TelephonyManager) ContextUtils
				.getContext().getSystemService(
						Context.TELEPHONY_SERVICE);
		// Network State
		ConnectivityManager cmgr=(ConnectivityManager) ContextUtils
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, so the type falls back to
		// "0".
		NetworkInfo activeNetwork = cmgr.getActiveNetworkInfo();
		// Any type other than "wifi", including the "0" fallback, is reported as net=2.
		String networkType=ValueUtils.isNotNull(activeNetwork)?activeNetwork.getTypeName():"0";
		
		// uno, login, loginkey, nickname, mode and usertoken are always sent empty. Each call
		// rebuilds the string and stores it in deviceInfo. cachedInfo is not read or written here.
		deviceInfo = UrlBuilder.buildUrlString("0",offset,
					// Device Id
				new StringBuilder().append("sid=").append(tm.getDeviceId())
					// Partner
				.append("&pid=").append(ContextUtils.getString2(R.string.partner))
					// Partner Type
				.append("&pt=").append(ContextUtils.getString2(R.string.partner_type))
					// Android Device
				.append("&dt=").append(ContextUtils.getString2(R.string.device_type))
					// Mac Address
				.append("&mac=").append(ContextUtils.getMacAddress2())
					// Mobile Manufactures
				.append("&mtype=").append(Build.MANUFACTURER)
					// Language
				.append("&lang=").append(Locale.getDefault().getLanguage())
				// User Uno
				.append("&uno=")
				// Login
				.append("&login=")
				// Network Type
				.append("&net=").append("wifi".equalsIgnoreCase(networkType)?"1":"2")
				// Login Key
				.append("&loginkey=")
				// User Nickname
				.append("&nickname=")
				// User Mode
				.append("&mode=")
				// Token
				.append("&usertoken=").toString());
		return deviceInfo;
	}
	
	private static String deviceInfo;
}
