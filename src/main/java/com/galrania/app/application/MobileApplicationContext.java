package com.galrania.app.application;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.qw.soul.permission.SoulPermission;

/**
 * The application: installs the crash log handler and starts the permission and push SDKs;
 * holds the city and location the screens share.
 */
public class MobileApplicationContext extends Application {

	/** Set by the home tab from the location, or by the city picker; the app's default city. */
	public static String currentCity = "杭州";
	/**
	 * Both values stay 0.0 until set. 0.0 is a real coordinate, not a marker for "no location".
	 */
	public static double lat;
	public static double lng;

	@Override
	public void onCreate() {
		super.onCreate();
		// The crash handler is installed first, so an uncaught failure in the SDK init calls below
		// is logged too.
		UncaughtException.getInstance().init(this);
		SoulPermission.init(this);
		JPushInterface.init(this);
	}
}
