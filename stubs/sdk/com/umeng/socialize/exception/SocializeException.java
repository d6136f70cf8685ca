// Stand-in for the Umeng social SDK (not served by any registry): a failed share or sign-in.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
	public SocializeException(String msg) {
		super(msg);
	}
}
