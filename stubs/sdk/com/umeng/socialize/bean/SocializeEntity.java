// Stand-in for the Umeng social SDK (not served by any registry): what a service shares.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.SimpleShareContent;

public class SocializeEntity {
	public final String mDescriptor;
	private SimpleShareContent media;

	public SocializeEntity(String descriptor) {
		mDescriptor = descriptor;
	}

	public SimpleShareContent getShareMedia() {
		return media;
	}

	public void setShareMedia(SimpleShareContent media) {
		this.media = media;
	}
}
