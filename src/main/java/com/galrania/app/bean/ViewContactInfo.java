/*
 * Collects an investment amount, brand id and name, adduser, user, mobile and province, and
 * build() writes all seven into one JSON object, money and brandid as ints and the others as
 * strings. Ints never set go out as 0 and strings as empty.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 查看加盟品牌联系人前上送的投资意向 */
public class ViewContactInfo extends BaseBean {

	private static final long serialVersionUID = -4495101434861357708L;
	/**
	 * Whole numbers only, since the field is an int; it is 0 when setMoney is never called.
	 */
	private int money;
	private String user = "";
	private int brandid;
	private String brandname = "";
	private String adduser = "";
	private String mobile = "";
	private String province = "";

	public void setMoney(int money) {
		this.money = money;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public void setBrandid(int brandid) {
		this.brandid = brandid;
	}
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	public void setAdduser(String adduser) {
		this.adduser = adduser;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("money", money);
			json.put("user", user);
			json.put("brandid", brandid);
			json.put("brandname", brandname);
			json.put("adduser", adduser);
			json.put("mobile", mobile);
			json.put("province", province);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
