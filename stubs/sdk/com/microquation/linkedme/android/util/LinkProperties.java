// Stand-in for the LinkedME deep-link SDK (not served by any registry): the parcelable link data a deep link hands to MiddleActivity.
package com.microquation.linkedme.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LinkProperties implements Parcelable {
	private String channel = "", lmLink = "";
	private boolean lmNewUser;
	private HashMap<String, String> controlParams = new HashMap<String, String>();

	public LinkProperties() {}

	public LinkProperties setChannel(String channel) { this.channel = channel; return this; }
	public LinkProperties setLMLink(String lmLink) { this.lmLink = lmLink; return this; }
	public LinkProperties addControlParameter(String key, String value) { controlParams.put(key, value); return this; }
	public String getChannel() { return channel; }
	public String getLMLink() { return lmLink; }
	public boolean isLMNewUser() { return lmNewUser; }
	public HashMap<String, String> getControlParams() { return controlParams; }

	public int describeContents() { return 0; }

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(channel);
		out.writeString(lmLink);
		out.writeInt(lmNewUser ? 1 : 0);
		out.writeSerializable(controlParams);
	}

	@SuppressWarnings("unchecked")
	public static final Creator<LinkProperties> CREATOR = new Creator<LinkProperties>() {
		public LinkProperties createFromParcel(Parcel in) {
			LinkProperties p = new LinkProperties();
			p.channel = in.readString();
			p.lmLink = in.readString();
			p.lmNewUser = in.readInt() == 1;
			p.controlParams = (HashMap<String, String>) in.readSerializable();
			return p;
		}

		public LinkProperties[] newArray(int size) { return new LinkProperties[size]; }
	};
}
