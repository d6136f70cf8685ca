// Stand-in for the Sohu Changyan SDK (not served by any registry): a failed comment call.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
	public String error_msg;

	public CyanException(String msg) {
		super(msg);
		error_msg = msg;
	}
}
