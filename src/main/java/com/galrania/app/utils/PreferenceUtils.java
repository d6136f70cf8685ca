/*
 * Thin wrappers for strings and booleans; each save uses commit, so it blocks until the value is
 * written to disk. A missing string reads as "" unless the caller passes another default.
 */
package com.galrania.app.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Settings kept in the app's default shared preferences.
 */
public class PreferenceUtils {

	public static void savePreference(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	public static void savePreference(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static String loadStringPreference(Context context, String key) {
		// Same as the three-argument form, with "" as the default.
		return loadStringPreference(context, key, "");
	}

	public static String loadStringPreference(Context context, String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
	}

	public static boolean loadBooleanPreference(Context context, String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}
}
