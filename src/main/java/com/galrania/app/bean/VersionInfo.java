/*
 * Reads the Android version string from an update-check response. parse walks EntityObject, then
 * Versions, then Android, and takes VersionNumber, while build sends an empty request body.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 更新应用的返回信息 */
public class VersionInfo extends BaseBean {
	private static final long serialVersionUID = 8261324748512893149L;
	/** 版本信息 */
	private String VersionNumber = "";

	public String getVersionNumber() {
		return VersionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		VersionNumber = versionNumber;
	}

	@Override
	public void parse(JSONObject json) {
		try {
			if (json != null) {
				if (json.has("EntityObject")) {
					JSONObject EntityObject = json.getJSONObject("EntityObject");
					// If any level is missing, the walk stops quietly and VersionNumber keeps its
					// prior value, the empty string on a new object. A level that is present but
					// is not an object throws JSONException, which is printed.
					if (EntityObject.has("Versions")) {
						JSONObject Versions = EntityObject
								.getJSONObject("Versions");
						if (Versions.has("Android")) {
							JSONObject Android = Versions
									.getJSONObject("Android");
							if (Android.has("VersionNumber")) {
								VersionNumber = Android
										.getString("VersionNumber");
							}
						}
					}

				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject build() {
		return new JSONObject();
	}

}
