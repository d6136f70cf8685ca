// Stand-in for the Umeng social SDK (not served by any registry): SSO handler found by request code; there is no sign-in, so authorizeCallBack has nothing to finish.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMSsoHandler {
	private final int requestCode;

	public UMSsoHandler(SHARE_MEDIA platform, int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() { return requestCode; }

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
