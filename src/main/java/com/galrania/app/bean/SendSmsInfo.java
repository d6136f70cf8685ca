/*
 * Builds the SMS code request from a mobile number and an int type, sending "mobile" and "type";
 * without setType the type goes out as 0, and an unset mobile goes out as an empty string.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 发送短信验证码 */
public class SendSmsInfo extends BaseBean {

	private static final long serialVersionUID = 799218777220963505L;
	private String mobile = "";
	private int type;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setType(int type) {
		this.type = type;
	}
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("mobile", mobile);
			json.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
