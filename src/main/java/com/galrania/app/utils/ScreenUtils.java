/*
 * Reads the screen size from the context's display metrics and the status bar height from the
 * system dimension resource.
 */
package com.galrania.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width and height follow the current orientation.
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * Height of the status bar in pixels, 0 when the system names none.
	 */
	public static int getStatusHeight(Context context) {
		// getIdentifier returns 0 when the android package has no dimension by that name.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
