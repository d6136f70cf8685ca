/*
 * Loads one user's profile. build() sends the user id under the key "Userid". parse() fills the
 * fields of this same instance from the nested "EntityObject" object, rather than creating new
 * instances as the list beans do. Userid itself is never read back. Every field starts as null and
 * stays null if its key is absent.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PerDataGetInfo extends BaseBean {

	private static final long serialVersionUID = -5530278602165748519L;
	/**
	 * The only field build() sends, under the key "Userid" with a capital U, while the other beans
	 * here use "userid".
	 */
	private String Userid;
	private String netname;
	private String fname; // 昵称
	private String sex; // 性别
	private String companyname; // 公司名称
	private String usercat; // 公司性质
	private String duty; // 职位
	private String mobile; // 电话
	private String email; // 邮箱
	private String province; // 省或直辖市
	private String city;// 市

	public String getUserid() {
		return Userid;
	}

	public void setUserid(String userid) {
		Userid = userid;
	}

	public String getNetname() {
		return netname;
	}

	public void setNetname(String netname) {
		this.netname = netname;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getUsercat() {
		return usercat;
	}

	public void setUsercat(String usercat) {
		this.usercat = usercat;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Override
	public void parse(JSONObject json) {
		try {
			if (json != null) {
				// The profile sits under "EntityObject", not at the top level. Without that key,
				// parse changes nothing.
				if (json.has("EntityObject")) {
					JSONObject EntityObject = json
							.getJSONObject("EntityObject");
						// Fields are overwritten only when their key is present. Parsing a second
						// response into an already-filled instance keeps the old values for any
						// missing keys.
						if (EntityObject.has("netname")) {
							netname = EntityObject.getString("netname");
						}
						if (EntityObject.has("fname")) {
							fname = EntityObject.getString("fname");
						}
						if (EntityObject.has("sex")) {
							sex = EntityObject.getString("sex");
						}
						if (EntityObject.has("companyname")) {
							companyname = EntityObject.getString("companyname");
						}
						if (EntityObject.has("usercat")) {
							usercat = EntityObject.getString("usercat");
						}
						if (EntityObject.has("duty")) {
							duty = EntityObject.getString("duty");
						}
						if (EntityObject.has("mobile")) {
							mobile = EntityObject.getString("mobile");
						}
						if (EntityObject.has("email")) {
							email = EntityObject.getString("email");
						}
						if (EntityObject.has("province")) {
							province = EntityObject.getString("province");
						}
						if (EntityObject.has("city")) {
							city = EntityObject.getString("city");
						}
				}
			}
		} catch (Exception e) {
			// A failure here, such as "EntityObject" not being an object, is printed and
			// swallowed. Fields assigned before the failure keep their new values.
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			// A null Userid makes org.json drop the key, so the request is sent as an empty
			// object.
			json.put("Userid", Userid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
