package com.bradavia.android.weixin.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bradavia.android.weixin.app.MainApplication;

/**
 * 应用包工具类
 */
public class PackageUtil {
	/**
	 * 判断应用是否安装
	 * 
	 * @param packageName
	 *            应用包名
	 * @return
	 */
	public static boolean isPackageInstalled(String packageName) {
		PackageInfo packageInfo = null;
		try {
			// GET_ACTIVITIES also asks for the package's activities. A missing package throws, which
			// leaves packageInfo null and returns false.
			packageInfo = MainApplication.getInstance()
					.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return !(packageInfo == null);
	}
}
