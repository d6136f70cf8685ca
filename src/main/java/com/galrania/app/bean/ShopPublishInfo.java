/*
 * Holds the twelve string fields of a street-shop listing, each empty until set, and build()
 * copies every one into a JSON object under the same key name. Area and monthly rent are strings
 * too, so callers pass numbers as text and nothing here checks their format.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 发布街铺 */
public class ShopPublishInfo extends BaseBean {

	private static final long serialVersionUID = -2918533422608148904L;
	private String userid = "";
	private String city = "";
	private String storeCircle = "";
	private String country = "";
	private String address = "";
	private String storeArea = "";
	private String monthlyRent = "";
	private String mobile = "";
	private String validatecode = "";
	private String linkman = "";
	private String remarkInfo = "";
	/**
	 * Sent as one string value; this bean neither joins nor splits image entries, so whatever
	 * format the caller builds goes out unchanged.
	 */
	private String storeImages = "";

	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setStoreCircle(String storeCircle) {
		this.storeCircle = storeCircle;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setAddress(String address) {
		this.address = address;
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
	public void setStoreImages(String storeImages) {
		this.storeImages = storeImages;
	}
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("city", city);
			json.put("storeCircle", storeCircle);
			json.put("country", country);
			json.put("address", address);
			json.put("storeArea", storeArea);
			json.put("monthlyRent", monthlyRent);
			json.put("mobile", mobile);
			json.put("validatecode", validatecode);
			json.put("linkman", linkman);
			json.put("remarkInfo", remarkInfo);
			json.put("storeImages", storeImages);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
