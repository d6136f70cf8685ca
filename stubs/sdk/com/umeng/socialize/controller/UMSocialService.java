// Stand-in for the Umeng social SDK (not served by any registry): keeps the share content on its entity; no share board, nothing is sent.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.media.SimpleShareContent;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity = new SocializeEntity();

	UMSocialService() {
	}

	public SocializeConfig getConfig() { return config; }
	public SocializeEntity getEntity() { return entity; }
	public void setShareMedia(SimpleShareContent media) { entity.setShareMedia(media); }

	/** The real SDK opens its share board here. */
	public void openShare(Activity activity, boolean forceLogin) {
	}
}
