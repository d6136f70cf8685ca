/*
 * Carries a login by mobile number and verification code. build sends mobile and code as the
 * request body. parse copies the user record from the response's EntityObject into this same
 * object's fields, which callers then read through the getters. Because request and result share
 * one instance, parse never touches mobile or code, and build never sends the result fields.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 验证码登陆 */
public class VercodeLoginInfo extends BaseBean {
	private static final long serialVersionUID = -5347153205569221227L;
	private String mobile = "";
	private String code = "";
	// 以下为返回值的内容
	private String UserId = "";// 用户id
	private String UserIdMd5 = "";// 对应用户ID 一些请求需要用到
	private String PassWordMd5 = "";// 登陆密码 一些请求需要用到
	private String NetName = "";// 用户昵称
	private int Utype;// 用户身份
	private String Uright = "";
	private String Grade = "";// 等级
	private String Face = "";// 头像
	private String CompanyName = "";// 公司名字
	private String Gender = "";// 性别
	private String Address = "";// 地址
	private String TypeId = "";// 类型

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUserIdMd5() {
		return UserIdMd5;
	}

	public void setUserIdMd5(String userIdMd5) {
		UserIdMd5 = userIdMd5;
	}

	public String getPassWordMd5() {
		return PassWordMd5;
	}

	public void setPassWordMd5(String passWordMd5) {
		PassWordMd5 = passWordMd5;
	}

	public String getNetName() {
		return NetName;
	}

	public void setNetName(String netName) {
		NetName = netName;
	}

	public int getUtype() {
		return Utype;
	}

	public void setUtype(int utype) {
		Utype = utype;
	}

	public String getUright() {
		return Uright;
	}

	public void setUright(String uright) {
		Uright = uright;
	}

	public String getGrade() {
		return Grade;
	}

	public void setGrade(String grade) {
		Grade = grade;
	}

	public String getFace() {
		return Face;
	}

	public void setFace(String face) {
		Face = face;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getTypeId() {
		return TypeId;
	}

	public void setTypeId(String typeId) {
		TypeId = typeId;
	}

	@Override
	public void parse(JSONObject json) {
		try {
			if (json != null) {
				if (json.has("EntityObject")) {
					// A missing EntityObject leaves every result field at its prior value, the
					// empty string or 0 on a new object, which callers see as an absence of user
					// data rather than as an error.
					JSONObject EntityObject = json.getJSONObject("EntityObject");
					// Each key is optional, and an absent key keeps the field's current value.
					// Parsing into a reused object can therefore mix values from two responses.
					if (EntityObject.has("UserId")) {
						UserId = EntityObject.getString("UserId");
					}
					if (EntityObject.has("UserIdMd5")) {
						UserIdMd5 = EntityObject.getString("UserIdMd5");
					}
					if (EntityObject.has("PassWordMd5")) {
						PassWordMd5 = EntityObject.getString("PassWordMd5");
					}
					if (EntityObject.has("NetName")) {
						NetName = EntityObject.getString("NetName");
					}
					// getInt also accepts a numeric string such as "2". A value it cannot turn
					// into a number throws, and the catch below swallows it. Because fields are
					// read in this order, UserId through NetName are already set, while Uright,
					// Grade, Face, CompanyName, Gender, Address and TypeId keep their old values.
					if (EntityObject.has("Utype")) {
						Utype = EntityObject.getInt("Utype");
					}
					if (EntityObject.has("Uright")) {
						Uright = EntityObject.getString("Uright");
					}
					if (EntityObject.has("Grade")) {
						Grade = EntityObject.getString("Grade");
					}
					if (EntityObject.has("Face")) {
						Face = EntityObject.getString("Face");
					}
					if (EntityObject.has("CompanyName")) {
						CompanyName = EntityObject.getString("CompanyName");
					}
					if (EntityObject.has("Gender")) {
						Gender = EntityObject.getString("Gender");
					}
					if (EntityObject.has("Address")) {
						Address = EntityObject.getString("Address");
					}
					if (EntityObject.has("TypeId")) {
						TypeId = EntityObject.getString("TypeId");
					}
				}
			}
		} catch (Exception e) {
			// Any failure is only printed and parse returns normally, so callers can't tell a
			// partial parse from a complete one.
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			// Both values are sent as last set, which is the empty string when never assigned.
			json.put("mobile", mobile);
			json.put("code", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
