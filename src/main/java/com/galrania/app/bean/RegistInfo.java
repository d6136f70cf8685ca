/*
 * Sends mail, mobile, password and verification code as the registration request and keeps the
 * reply's integer "Code" from parse(). Fields left unset go out as empty strings.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 注册；Code -1 已注册，-2 系统错误，-3 验证码错误 */
public class RegistInfo extends BaseBean {

	private static final long serialVersionUID = -4125081881791594230L;
	private String mail = "";
	private String mobile = "";
	private String password = "";
	private String verificationCode = "";
	/**
	 * Starts at 0 and is only overwritten when the reply has "Code"; a non-numeric "Code" makes
	 * getInt throw, which is printed and leaves the old value.
	 */
	private int Code;

	public void setMail(String mail) {
		this.mail = mail;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
	public int getCode() {
		return Code;
	}
	@Override
	public void parse(JSONObject json) {
		try {
			if (json != null) {
				if (json.has("Code")) {
					Code = json.getInt("Code");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("mail", mail);
			json.put("mobile", mobile);
			json.put("password", password);
			json.put("verificationCode", verificationCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
