package com.galrania.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in named shared-preference files; flags live in one file of their own. Missing
 * values read as false, 0 or "".
 */
public class SPUtil {

	/**
	 * Shared by every flag; clearSpDatas with this name wipes all flags at once.
	 */
	private static final String FILE_BOOL = "boolData";

	/**
	 * Each name maps to its own private preference file.
	 */
	private static SharedPreferences sp(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static boolean getBoolData(Context context, String key) {
		return sp(context, FILE_BOOL).getBoolean(key, false);
	}

	public static void saveBoolData(Context context, String key, boolean value) {
		// commit writes synchronously on the calling thread, as do the other saves here.
		sp(context, FILE_BOOL).edit().putBoolean(key, value).commit();
	}

	public static String getStringData(Context context, String fileName, String key) {
		return sp(context, fileName).getString(key, "");
	}

	public static void saveStringData(Context context, String fileName, String key, String value) {
		sp(context, fileName).edit().putString(key, value).commit();
	}

	public static int getIntData(Context context, String fileName, String key) {
		return sp(context, fileName).getInt(key, 0);
	}

	public static void saveIntData(Context context, String fileName, String key, int value) {
		sp(context, fileName).edit().putInt(key, value).commit();
	}

	/**
	 * Removes every key, but only in the named file.
	 */
	public static void clearSpDatas(Context context, String fileName) {
		sp(context, fileName).edit().clear().commit();
	}
}
