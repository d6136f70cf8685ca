/*
 * Holds the request codes for the three platforms and registers one SSO handler per platform on
 * the controller's shared config.
 */
package com.galrania.app.function;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * @说明 友盟分享初始化：为QQ、QQ空间、新浪微博登记SSO回调（按请求码在onActivityResult中找回）
 */
public class UMengShareInit {
	/**
	 * These are matched against the request codes arriving in onActivityResult, so the app's own
	 * request codes must not reuse them.
	 */
	public static final int QQ_REQUEST = 10103;
	public static final int QZONE_REQUEST = 10104;
	public static final int SINA_REQUEST = 5650;

	/** The share service is shared by all screens, so each handler is registered only once. */
	public void initShare(UMSocialService mController, Activity activity) {
		SocializeConfig config = mController.getConfig();
		// Only the QQ handler is checked; all three are added together, so its presence marks the
		// whole set as registered.
		if (config.getSsoHandler(QQ_REQUEST) == null) {
			config.setSsoHandler(new UMSsoHandler(SHARE_MEDIA.QQ, QQ_REQUEST));
			config.setSsoHandler(new UMSsoHandler(SHARE_MEDIA.QZONE, QZONE_REQUEST));
			config.setSsoHandler(new UMSsoHandler(SHARE_MEDIA.SINA, SINA_REQUEST));
		}
	}
}
