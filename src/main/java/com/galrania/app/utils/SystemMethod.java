/*
 * Reads this app's version code and name from PackageManager, falling back to 0 or "" when they
 * cannot be read. It also compares dotted version strings numerically.
 */
package com.galrania.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SystemMethod {

	private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	public static int getCurrentVersionCode(Context context) {
		try {
			return packageInfo(context).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static String getCurrentVersionName(Context context) {
		try {
			String name = packageInfo(context).versionName;
			// A package may declare no version name, so null reads as "".
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Compares dotted version names part by part as numbers, so "1.10" is newer than "1.9".
	 */
	public static int compareVersion(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		// A missing part counts as 0, so "1.0" equals "1" and "1.0.1" is newer than both.
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			long x = i < pa.length ? versionPart(pa[i]) : 0;
			long y = i < pb.length ? versionPart(pb[i]) : 0;
			if (x != y) {
				return x > y ? 1 : -1;
			}
		}
		return 0;
	}

	private static long versionPart(String s) {
		// Keeps only the leading digits: "3beta" gives 3, and "rc1" gives 0.
		String digits = s.trim().replaceAll("\\D.*", "");
		return digits.length() == 0 ? 0 : Long.parseLong(digits);
	}
}
