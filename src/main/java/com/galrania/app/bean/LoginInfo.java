/*
 * Holds the login name and password, each empty until set, and build() writes both strings into a
 * new JSON object under "userName" and "passwd"; a JSONException is printed and the object is
 * returned anyway.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 登录请求 */
public class LoginInfo extends BaseBean {

	private static final long serialVersionUID = 1981668315842835365L;
	private String userName = "";
	private String passwd = "";

	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("userName", userName);
			json.put("passwd", passwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
