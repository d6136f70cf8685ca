/*
 * Request and reply for the brands a user has published. build sends only the user id. gsonParse
 * maps the reply through Gson, and its Data array becomes a list of BrandListInfo, each holding
 * one brand's Text and Value.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 用户已发布的品牌：Text 为品牌名，Value 为品牌id */
public class BrandListInfo extends BaseBean {

	private static final long serialVersionUID = -296770856739169448L;
	private String userid = "";
	private String Text = "";
	private String Value = "";
	/**
	 * Starts as an empty list on a newly built object. Gson fills it with elements of this same
	 * class, whose own Data stays unused.
	 */
	private List<BrandListInfo> Data = new ArrayList<BrandListInfo>();

	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getText() {
		return Text;
	}
	public String getValue() {
		return Value;
	}
	public List<BrandListInfo> getData() {
		return Data;
	}
	@Override
	public BrandListInfo gsonParse(JSONObject json) throws JSONException {
		return GsonUtils.getIntance().fromJson(json.toString(), BrandListInfo.class);
	}
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
