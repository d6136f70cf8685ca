/*
 * Request to ask for help finding a shop. build sends the city, area, size, rent, contact and
 * remark fields, along with a verification code. parse reads only the reply's Msg.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 委托找铺 */
public class EntrustFindShopInfo extends BaseBean {

	private static final long serialVersionUID = -1396696595696653330L;
	private String city = "";
	private String storeCircle = "";
	private String country = "";
	private String storeArea = "";
	private String monthlyRent = "";
	private String mobile = "";
	private String validatecode = "";
	private String linkman = "";
	private String remarkInfo = "";
	private String Msg = "";

	public void setCity(String city) {
		this.city = city;
	}
	public void setStoreCircle(String storeCircle) {
		this.storeCircle = storeCircle;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setStoreArea(String storeArea) {
		this.storeArea = storeArea;
	}
	public void setMonthlyRent(String monthlyRent) {
		this.monthlyRent = monthlyRent;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setValidatecode(String validatecode) {
		this.validatecode = validatecode;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public void setRemarkInfo(String remarkInfo) {
		this.remarkInfo = remarkInfo;
	}
	public String getMsg() {
		return Msg;
	}
	@Override
	public void parse(JSONObject json) {
		try {
			// A null reply or a reply without Msg leaves Msg at its previous value, which is "" on
			// a new object.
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
		// All nine keys are sent every time, and any field not set goes as "".
		JSONObject json = new JSONObject();
		try {
			json.put("city", city);
			json.put("storeCircle", storeCircle);
			json.put("country", country);
			json.put("storeArea", storeArea);
			json.put("monthlyRent", monthlyRent);
			json.put("mobile", mobile);
			json.put("validatecode", validatecode);
			json.put("linkman", linkman);
			json.put("remarkInfo", remarkInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
