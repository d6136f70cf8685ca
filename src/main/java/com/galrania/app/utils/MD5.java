package com.galrania.app.utils;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * 32 lowercase hex characters of the MD5 of the bytes, or null if MD5 is unavailable.
	 */
	public static String getMD5(byte[] source) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(source);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1));
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
