/*
 * Acts as the street-shop search request and, once parse() runs, as the holder of its results.
 * build() sends the paging values and filters. parse() maps each element of the reply's "Data"
 * array onto a new StreetShopInfo with Gson and appends it to lstInfo, whose items are read
 * through id, isFav and the Store_ and StoreInfo_ getters. lstInfo is never cleared here, so
 * results accumulate across parse() calls on the same object.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 街铺列表：请求为筛选条件，Data 的每一项也是 StreetShopInfo */
public class StreetShopInfo extends BaseBean {

	private static final long serialVersionUID = -612929385942263455L;
	private String userid = "";
	private int pageindex;
	private int pagesize;
	private String city = "";
	private String keywords = "";
	private String county = "";
	private String address = "";
	private String storetype = "";
	/**
	 * Sent as ints; like pageindex and pagesize, they go out as 0 when never set.
	 */
	private int area;
	private int rent;
	private int id;
	private int isFav;
	private String StoreInfo_Title = "";
	private String StoreInfo_Area = "";
	private String StoreInfo_MainImg = "";
	private String Store_State = "";
	private String Store_DailyRent = "";
	private String Store_MonthlyRent = "";
	private String Store_TransferFee = "";
	private String Store_County = "";
	private String Store_Circle = "";
	private String Store_Postionlat = "";
	private String Store_Postionlng = "";
	/**
	 * getLstInfo() returns this list itself, so changes a caller makes to it show up here.
	 */
	private List<StreetShopInfo> lstInfo = new ArrayList<StreetShopInfo>();

	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}
	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setStoretype(String storetype) {
		this.storetype = storetype;
	}
	public void setArea(int area) {
		this.area = area;
	}
	public void setRent(int rent) {
		this.rent = rent;
	}
	public int getId() {
		return id;
	}
	public int getIsFav() {
		return isFav;
	}
	public String getStoreInfo_Title() {
		return StoreInfo_Title;
	}
	public String getStoreInfo_Area() {
		return StoreInfo_Area;
	}
	public String getStoreInfo_MainImg() {
		return StoreInfo_MainImg;
	}
	public String getStore_State() {
		return Store_State;
	}
	public String getStore_DailyRent() {
		return Store_DailyRent;
	}
	public String getStore_MonthlyRent() {
		return Store_MonthlyRent;
	}
	public String getStore_TransferFee() {
		return Store_TransferFee;
	}
	public String getStore_County() {
		return Store_County;
	}
	public String getStore_Circle() {
		return Store_Circle;
	}
	/**
	 * Unlike the other result fields it has a setter, because build() also sends it as the
	 * "Store_Circle" filter.
	 */
	public void setStore_Circle(String store_Circle) {
		Store_Circle = store_Circle;
	}
	public String getStore_Postionlat() {
		return Store_Postionlat;
	}
	public String getStore_Postionlng() {
		return Store_Postionlng;
	}
	public List<StreetShopInfo> getLstInfo() {
		return lstInfo;
	}
	@Override
	public void parse(JSONObject json) {
		try {
			// Items are appended: parsing a 10-item page 1 and then a 10-item page 2 into the same
			// object leaves 20 entries. If element i is not an object, getJSONObject throws and
			// elements 0 to i-1 remain.
			if (json != null && json.has("Data")) {
				JSONArray Data = json.getJSONArray("Data");
				for (int i = 0; i < Data.length(); i++) {
					// Gson errors are runtime exceptions, so the JSONException handler does not
					// catch them and they reach the caller.
					lstInfo.add(GsonUtils.getIntance().fromJson(Data.getJSONObject(i).toString(), StreetShopInfo.class));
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
			json.put("userid", userid);
			json.put("pageindex", pageindex);
			json.put("pagesize", pagesize);
			json.put("city", city);
			json.put("keywords", keywords);
			json.put("county", county);
			json.put("address", address);
			json.put("storetype", storetype);
			json.put("area", area);
			json.put("rent", rent);
			json.put("Store_Circle", Store_Circle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
