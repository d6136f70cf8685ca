/*
 * Parses a tree of cities and their business circles from a response's "Data" array into lstCity,
 * reusing this class at both levels. A top-level entry carries city and country, and its own
 * lstCity holds the circles, each with id and circlename. build() sends only city, so a caller
 * sets city, sends build(), then passes the reply to parse().
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 商圈信息
public class StoreCircleInfo extends BaseBean {

	private static final long serialVersionUID = 5318424728153179467L;

	private String city = "";// 城市名称
	private String country = "";
	private int id;// 商圈ID
	private String circlename = "";// 商圈名称

	/**
	 * On the root object this holds cities; on a city entry it holds that city's circles; on a
	 * circle entry it stays empty.
	 */
	private List<StoreCircleInfo> lstCity = new ArrayList<StoreCircleInfo>();
	

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCirclename() {
		return circlename;
	}

	public void setCirclename(String circlename) {
		this.circlename = circlename;
	}

	public List<StoreCircleInfo> getLstCity() {
		return lstCity;
	}

	public void setLstCity(List<StoreCircleInfo> lstInfo) {
		this.lstCity = lstInfo;
	}

	@Override
	public void parse(JSONObject json) {
		try {
			// A null response, or one without "Data", leaves lstCity as it was.
			if (null == json || !json.has("Data")) {
				return;
			}
			JSONArray Data = json.getJSONArray("Data");
			int length = Data.length();
			for (int i = 0; i < length; i++) {
				// Any key missing from an entry leaves that field at its default, "" for text and
				// 0 for id.
				StoreCircleInfo info = new StoreCircleInfo();
				JSONObject cityObj = Data.getJSONObject(i);
				if (cityObj.has("city"))
					info.setCity(cityObj.getString("city"));
				if (cityObj.has("country"))
					info.setCountry(cityObj.getString("country"));
				if (cityObj.has("children")) {
					List<StoreCircleInfo> childList = new ArrayList<StoreCircleInfo>();
					JSONArray childArr = cityObj.getJSONArray("children");
					int len = childArr.length();
					for (int j = 0; j < len; j++) {
						StoreCircleInfo childInfo = new StoreCircleInfo();
						JSONObject childObj = childArr.getJSONObject(j);
						if (childObj.has("id"))
							childInfo.setId(childObj.getInt("id"));
						if (childObj.has("circlename"))
							childInfo.setCirclename(childObj
									.getString("circlename"));
						childList.add(childInfo);
					}
					// A city with no "children" key keeps its initial empty list, not null.
					info.setLstCity(childList);
				}
				// Appends without clearing, so calling parse twice lists every city twice. A city
				// is added only after all its children parse, so a failure inside it drops that
				// city while earlier cities stay.
				lstCity.add(info);
			}
		} catch (Exception e) {
			// Any failure, such as a non-object entry, ends the loop; it is printed and not
			// rethrown.
			e.printStackTrace();
		}

	}

	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("city", city);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
