/*
 * Collects editable profile fields for one user; build() sends all eleven as strings and parse()
 * reads back only the server's "Msg" text. A field the caller never set still goes out as an empty
 * string, so sending one change also sends every other key.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 修改个人资料 */
public class PerDataModifyInfo extends BaseBean {

	private static final long serialVersionUID = 2825396813774569436L;
	private String Userid = "";
	private String netname = "";
	private String fname = "";
	private String sex = "";
	private String companyname = "";
	private String usercat = "";
	private String duty = "";
	private String mobile = "";
	private String email = "";
	private String province = "";
	private String city = "";
	/**
	 * Written only when the reply is non-null and has "Msg"; otherwise it keeps its previous
	 * value, which is empty at first.
	 */
	private String Msg = "";

	public void setUserid(String userid) {
		Userid = userid;
	}
	public String getNetname() {
		return netname;
	}
	public void setNetname(String netname) {
		this.netname = netname;
	}
	public void setFname(String fname) {
		this.fname = fname;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public void setUsercat(String usercat) {
		this.usercat = usercat;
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
	public void setEmail(String email) {
		this.email = email;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getMsg() {
		return Msg;
	}
	@Override
	public void parse(JSONObject json) {
		try {
			if (json != null) {
				if (json.has("Msg")) {
					Msg = json.getString("Msg");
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
			// The key is "Userid" with a capital U, unlike the "userid" key of the other request
			// beans, so keep this spelling when editing.
			json.put("Userid", Userid);
			json.put("netname", netname);
			json.put("fname", fname);
			json.put("sex", sex);
			json.put("companyname", companyname);
			json.put("usercat", usercat);
			json.put("duty", duty);
			json.put("mobile", mobile);
			json.put("email", email);
			json.put("province", province);
			json.put("city", city);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
