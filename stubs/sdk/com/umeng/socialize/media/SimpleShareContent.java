// Stand-in for the Umeng social SDK (not served by any registry): text, title, link and image to share.
package com.umeng.socialize.media;

public class SimpleShareContent {
	private String title, targetUrl;

	/**
	 * Text and image are discarded here, unlike Umeng, which shares them.
	 */
	public void setShareContent(String content) {}
	public void setTitle(String title) { this.title = title; }
	public String getTitle() { return title; }
	public void setTargetUrl(String targetUrl) { this.targetUrl = targetUrl; }
	public String getTargetUrl() { return targetUrl; }
	public void setShareImage(UMImage image) {}
}
