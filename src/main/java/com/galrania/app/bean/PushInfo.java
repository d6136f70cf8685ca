/*
 * Describes a push-notification registration: the registration id, a device type, an alias and a
 * sign-out flag. build sends the four fields under their own names. gsonParse maps JSON back onto
 * a fresh PushInfo by those same names through Gson, so the two methods share one key set.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushInfo extends BaseBean {

	private static final long serialVersionUID = -635359191257544001L;
	
	private String registrationId = "";
	private int device = 1; // 设备类型, ANDROID=1
	private String alias = "";
	
	/**
	 * Defaults to false and is sent as a JSON boolean.
	 */
	private boolean signout;

	/**
	 * Returns a new instance built by Gson from the object's text instead of filling this one, so
	 * callers must use the returned value. Keys missing from the JSON keep the field defaults
	 * declared above, for example device stays 1.
	 */
	@Override
	public PushInfo gsonParse(JSONObject json) throws JSONException {
		return GsonUtils.getIntance().fromJson(json.toString(), PushInfo.class);
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public int getDevice() {
		return device;
	}

	public void setDevice(int device) {
		this.device = device;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public boolean isSignout() {
		return signout;
	}

	public void setSignout(boolean signout) {
		this.signout = signout;
	}

	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("registrationId", registrationId);
			json.put("device", device);
			json.put("alias", alias);
			json.put("signout", signout);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
