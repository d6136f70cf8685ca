/*
 * Two static checks of the current connection using Android system services.
 */
package com.galrania.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

/**
 * 网络检测工具
 */
public class NetworkDetector {

	/**
	 * @return true 表示网络可用
	 */
	public static boolean detect(Context context) {
		boolean result = false;
		ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// Reports no network when the service or an active network is missing.
		if (manager != null) {
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				result = true;
			}
		}
		return result;
	}

	public static boolean isGprsNet() {

		boolean result = false;
		// Tests only whether a default proxy host is set; any non-null host gives true, whatever
		// the network type.
		String proxyHost = Proxy.getDefaultHost();
		if (proxyHost != null) {
			result = true;
		}
		return result;

	}
}
