/*
 * Carries a mobile number, timestamp and signature for the registration code request; build()
 * writes the three strings under the same names, printing any JSONException and still returning
 * the object. Fields never set go out as empty strings.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 注册时发送短信验证码，带时间戳和签名 */
public class NewSendSmsInfo extends BaseBean {

	private static final long serialVersionUID = -4100314547624910374L;
	private String mobile = "";
	private String timestamp = "";
	private String sign = "";

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("mobile", mobile);
			json.put("timestamp", timestamp);
			json.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
