/*
 * Login request and reply bean. build sends the user id, password, code and loginType. parse
 * copies the user's profile and token from the reply's EntityObject into fields that only getters
 * expose. Every string field starts as "", so a key missing from the reply reads as empty instead
 * of null.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 账号密码登录（loginType 0）或验证码登录（loginType 1） */
public class AccountLoginInfo extends BaseBean {

	private static final long serialVersionUID = -1278452759474587445L;
	private String userid = "";
	private String password = "";
	private String code = "";
	private int loginType;
	/**
	 * The fields from here on are filled only by parse, never by build.
	 */
	private String UserIdMd5 = "";
	private String PassWordMd5 = "";
	private String NetName = "";
	private int Utype;
	private String Uright = "";
	private String Grade = "";
	private String TypeId = "";
	private String Face = "";
	private String CompanyName = "";
	private String Gender = "";
	private String Address = "";
	private String Mobile = "";
	private String UserToken = "";

	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
	public String getUserIdMd5() {
		return UserIdMd5;
	}
	public String getPassWordMd5() {
		return PassWordMd5;
	}
	public String getNetName() {
		return NetName;
	}
	public int getUtype() {
		return Utype;
	}
	public String getUright() {
		return Uright;
	}
	public String getGrade() {
		return Grade;
	}
	public String getTypeId() {
		return TypeId;
	}
	public String getFace() {
		return Face;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public String getGender() {
		return Gender;
	}
	public String getAddress() {
		return Address;
	}
	public String getMobile() {
		return Mobile;
	}
	public String getUserToken() {
		return UserToken;
	}
	@Override
	public void parse(JSONObject json) {
		try {
			// If json is null or has no EntityObject, parse changes nothing and the fields keep
			// their defaults or the values from an earlier parse.
			if (json != null && json.has("EntityObject")) {
				JSONObject EntityObject = json.getJSONObject("EntityObject");
				if (EntityObject.has("UserIdMd5")) {
					// getString turns non-string values into text, so a number 5 becomes "5" and a
					// JSON null becomes "null".
					UserIdMd5 = EntityObject.getString("UserIdMd5");
				}
				if (EntityObject.has("PassWordMd5")) {
					PassWordMd5 = EntityObject.getString("PassWordMd5");
				}
				if (EntityObject.has("NetName")) {
					NetName = EntityObject.getString("NetName");
				}
				if (EntityObject.has("Utype")) {
					// getInt also accepts numeric strings, so "2" gives 2. A non-numeric value
					// throws here, which ends the parse: fields read before it keep their new
					// values, and fields after it keep their old ones.
					Utype = EntityObject.getInt("Utype");
				}
				if (EntityObject.has("Uright")) {
					Uright = EntityObject.getString("Uright");
				}
				if (EntityObject.has("Grade")) {
					Grade = EntityObject.getString("Grade");
				}
				if (EntityObject.has("TypeId")) {
					TypeId = EntityObject.getString("TypeId");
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
				if (EntityObject.has("Mobile")) {
					Mobile = EntityObject.getString("Mobile");
				}
				if (EntityObject.has("UserToken")) {
					UserToken = EntityObject.getString("UserToken");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public JSONObject build() {
		// All four keys are sent every time. A password login (loginType 0) still sends code as
		// "", and a code login still sends password.
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("password", password);
			json.put("code", code);
			json.put("loginType", loginType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
