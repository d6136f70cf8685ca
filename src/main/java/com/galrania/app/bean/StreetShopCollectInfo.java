/*
 * Carries a street-shop ID and a user ID for a favourite request: build() turns them into a JSON
 * body, while parse() is empty, so no response data is read back into this object.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 收藏街铺的bean */
public class StreetShopCollectInfo extends BaseBean {

	private static final long serialVersionUID = -9123725468787851206L;

	private int storeid;// 街铺ID
	private String userid;// 用户ID

	/**
	 * 街铺ID
	 * 
	 * @return
	 */
	public int getStoreid() {
		return storeid;
	}

	public void setStoreid(int storeid) {
		this.storeid = storeid;
	}

	/**
	 * 用户ID
	 * 
	 * @return
	 */
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public void parse(JSONObject json) {

	}

	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("storeid", storeid);
			// storeid is always sent, as 0 if unset; with org.json a null userid removes that key,
			// so the body then has only storeid.
			json.put("userid", userid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
