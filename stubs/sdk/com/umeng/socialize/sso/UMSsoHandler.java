// Stand-in for the Umeng social SDK (not served by any registry): SSO handler found by request code; sign-in answers at once, so nothing waits here.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMSsoHandler {
	private final SHARE_MEDIA platform;
	private final int requestCode;

	public UMSsoHandler(SHARE_MEDIA platform, int requestCode) {
		this.platform = platform;
		this.requestCode = requestCode;
	}

	public SHARE_MEDIA getPlatform() { return platform; }
	public int getRequestCode() { return requestCode; }

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
