/*
 * Parses a trimmed int and returns defValue on null, blank or non-numeric input.
 */
package com.galrania.app.utils;

public class StringUtils {

	public static int toInt(String str, int defValue) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defValue;
		}
	}
}
