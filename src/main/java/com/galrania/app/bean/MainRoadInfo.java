/*
 * Requests a list of main roads for a storecircle and country, then parses the reply. build sends
 * both filters. parse appends one MainRoadInfo per Data element to lstinfo, filling only mainroad.
 * Errors in either step are printed and swallowed.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主干道列表
 * 
 */
public class MainRoadInfo extends BaseBean {

	private static final long serialVersionUID = 1230393542329191887L;

	private String country = "";
	/**
	 * Defaults to 0 and is always sent, because an int value is never dropped by put.
	 */
	private int storecircle;
	// 主干道
	private String mainroad = "";
	// 主干道列表
	private List<MainRoadInfo> lstinfo = new ArrayList<MainRoadInfo>();

	public int getStorecircle() {
		return storecircle;
	}

	public void setStorecircle(int storecircle) {
		this.storecircle = storecircle;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getMainroad() {
		return mainroad;
	}

	public void setMainroad(String mainroad) {
		this.mainroad = mainroad;
	}

	public List<MainRoadInfo> getLstinfo() {
		return lstinfo;
	}

	public void setLstinfo(List<MainRoadInfo> lstinfo) {
		this.lstinfo = lstinfo;
	}

	@Override
	public void parse(JSONObject json) {
		try {
			if (json != null) {
				if (json.has("Data")) {
					JSONArray Data = json.getJSONArray("Data");
					int length = Data.length();
					for (int i = 0; i < length; i++) {
						// The list is not cleared, so repeated parses on one instance add up; an
						// element without "mainroad" still adds an entry with an empty name.
						MainRoadInfo info = new MainRoadInfo();
						JSONObject obj = Data.getJSONObject(i);
						if (obj.has("mainroad")) {
							info.setMainroad(obj.getString("mainroad"));
						}
						lstinfo.add(info);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject build() {
		// 传入的参数
		JSONObject json = new JSONObject();
		try {
			json.put("storecircle", storecircle);
			json.put("country", country);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
