/*
 * Creates one shared Gson on first call and returns it on later calls.
 */
package com.galrania.app.utils;

import com.google.gson.Gson;

public class GsonUtils {

	private static Gson gson;

	private GsonUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static Gson getIntance() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}
}
