package com.galrania.app.utils;

import com.galrania.app.Constants;

/**
 * android.util.Log that writes only when Constants.Common.DEBUG is on.
 */
public class Log {

	public static void i(String tag, String msg) {
		if (Constants.Common.DEBUG)
			android.util.Log.i(tag, msg);
	}

	/**
	 * Messages are dropped, not kept, while DEBUG is off.
	 */
	public static void e(String tag, String msg) {
		if (Constants.Common.DEBUG)
			android.util.Log.e(tag, msg);
	}
}
