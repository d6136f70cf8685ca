// Stand-in for the Umeng social SDK (not served by any registry): sharing and sign-in answer on the main thread through the caller's listeners, with no network.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.media.SimpleShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
	public static final int ST_CODE_SUCCESSED = 200;
	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity;
	private final List<SnsPostListener> listeners = new ArrayList<SnsPostListener>();
	private final Handler main = new Handler(Looper.getMainLooper());

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() { return config; }
	public SocializeEntity getEntity() { return entity; }
	public void setShareMedia(SimpleShareContent media) { entity.setShareMedia(media); }
	public void registerListener(SnsPostListener l) { listeners.add(l); }
	public void unregisterListener(SnsPostListener l) { listeners.remove(l); }

	/** The board picks the first configured platform (WEIXIN when none is set). */
	public void openShare(Activity activity, boolean forceLogin) {
		postShare(activity, config.getPlatforms().isEmpty() ? SHARE_MEDIA.WEIXIN : config.getPlatforms().get(0), null);
	}

	public void postShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
		final List<SnsPostListener> all = new ArrayList<SnsPostListener>(listeners);
		if (listener != null) all.add(listener);
		main.post(new Runnable() {
			public void run() {
				for (SnsPostListener l : all) {
					l.onStart();
					l.onComplete(platform, ST_CODE_SUCCESSED, entity);
				}
			}
		});
	}

	/** Bundle holds "uid" and "access_token" for the platform. */
	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
		main.post(new Runnable() {
			public void run() {
				listener.onStart(platform);
				Bundle b = new Bundle();
				b.putString("uid", uid(platform));
				b.putString("access_token", "token_" + uid(platform));
				listener.onComplete(b, platform);
			}
		});
	}

	/** info holds "uid", "screen_name" and "profile_image_url". */
	public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final UMDataListener listener) {
		main.post(new Runnable() {
			public void run() {
				listener.onStart();
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("uid", uid(platform));
				info.put("screen_name", platform.name().toLowerCase() + "用户");
				info.put("profile_image_url", "");
				listener.onComplete(ST_CODE_SUCCESSED, info);
			}
		});
	}

	private static String uid(SHARE_MEDIA platform) {
		return platform.name().toLowerCase() + "_10001";
	}
}
