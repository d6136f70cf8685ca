/*
 * Builds the Umeng share payload in two steps that share static state. Either setimageUrl overload
 * stores the image in a static field, and setShareContent attaches it along with the text, title
 * and link. The image therefore must be set first, and it stays in effect for later shares until
 * it is replaced.
 */
package com.galrania.app.function;

import android.content.Context;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SimpleShareContent;
import com.umeng.socialize.media.UMImage;

/**
 * @说明 设置分享内容：先setimageUrl设图片，再setShareContent设文字、标题和链接
 */
public class ShareContent {
	private static UMImage image;

	/** 网络图片；为空时不带图片 */
	public static void setimageUrl(Context context, String url) {
		image = (url == null || url.length() == 0) ? null : new UMImage(context, url);
	}

	/** 本地图片资源 */
	public static void setimageUrl(Context context, int resId) {
		image = new UMImage(context, "android.resource://" + context.getPackageName() + "/" + resId);
	}

	public static void setShareContent(Context context, UMSocialService mController, String content, String title, String url) {
		SimpleShareContent share = new SimpleShareContent();
		share.setShareContent(content);
		share.setTitle(title);
		share.setTargetUrl(url);
		share.setShareImage(image);
		mController.setShareMedia(share);
	}
}
