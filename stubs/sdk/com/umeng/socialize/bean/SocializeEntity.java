// Stand-in for the Umeng social SDK (not served by any registry): what a service shares.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.SimpleShareContent;

public class SocializeEntity {
	private SimpleShareContent media;

	public SimpleShareContent getShareMedia() {
		return media;
	}

	public void setShareMedia(SimpleShareContent media) {
		this.media = media;
	}
}
