/*
 * Serves as both the paging request for one user's published street shops and the shape of its
 * reply. build() sends only userid, pageindex and pagesize; the StoreInfo_ and Store_ fields are
 * read-only and are filled when gsonParse() maps a reply onto a fresh instance.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 我发布的街铺，由 Gson 按 Data 填充 */
public class MyStreetShopInfo extends BaseBean {

	private static final long serialVersionUID = 3516898293498015740L;
	private String userid = "";
	private int pageindex;
	private int pagesize;
	private String StoreInfo_Title = "";
	private String StoreInfo_MainImg = "";
	private String StoreInfo_Area = "";
	private String Store_MonthlyRent = "";
	private String Store_Address = "";
	private String Store_State = "";
	/**
	 * Each element is another MyStreetShopInfo, read through the shop getters. Gson matches keys
	 * to field names by default, so renaming Data or the capitalised fields changes what gets
	 * filled.
	 */
	private List<MyStreetShopInfo> Data = new ArrayList<MyStreetShopInfo>();

	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}
	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
	public String getStoreInfo_Title() {
		return StoreInfo_Title;
	}
	public String getStoreInfo_MainImg() {
		return StoreInfo_MainImg;
	}
	public String getStoreInfo_Area() {
		return StoreInfo_Area;
	}
	public String getStore_MonthlyRent() {
		return Store_MonthlyRent;
	}
	public String getStore_Address() {
		return Store_Address;
	}
	public String getStore_State() {
		return Store_State;
	}
	public List<MyStreetShopInfo> getData() {
		return Data;
	}
	@Override
	public MyStreetShopInfo gsonParse(JSONObject json) throws JSONException {
		return GsonUtils.getIntance().fromJson(json.toString(), MyStreetShopInfo.class);
	}
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("pageindex", pageindex);
			json.put("pagesize", pagesize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
