/*
 * Turns a province and city JSON array into one flat list, each province followed by its cities. A
 * city's parentid holds its province's id, and a province's parentid stays empty. Only the static
 * parseCityData parses; the instance parse does nothing and build returns an empty object.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 合作工作，省市信息 */
public class hzInfo extends BaseBean {
	private static final long serialVersionUID = 9094882109498163055L;
	private String id = "";// 省市的id
	private String parentid = "";// 所属省的id
	private String name = "";// 省市的名字

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void parse(JSONObject json) {

	}

	@Override
	public JSONObject build() {
		return new JSONObject();
	}

	public static List<hzInfo> parseCityData(String hzData) {
		List<hzInfo> lstCity = new ArrayList<hzInfo>();
		try {
			// The input must be a JSON array at the top level. An object or other malformed text
			// throws JSONException, which is printed, and the method returns whatever was added so
			// far.
			JSONArray proArr = new JSONArray(hzData);
			int length = proArr.length();
			for (int i = 0; i < length; i++) {
				JSONObject proObj = proArr.getJSONObject(i);
				hzInfo proInfo = new hzInfo();
				if (proObj.has("id")) {
					proInfo.setId(proObj.getString("id"));
				}
				if (proObj.has("name")) {
					proInfo.setName(proObj.getString("name"));
				}
				lstCity.add(proInfo);
				if (proObj.has("children")) {
					JSONArray cityArr = proObj.getJSONArray("children");
					int len = cityArr.length();
					for (int j = 0; j < len; j++) {
						hzInfo cityInfo = new hzInfo();
						// Taken from the province after its own id was read, so a province lacking
						// an id gives its cities an empty parentid.
						cityInfo.setParentid(proInfo.getId());
						JSONObject cityObj = cityArr.getJSONObject(j);
						if (cityObj.has("id")) {
							cityInfo.setId(cityObj.getString("id"));
						}
						if (cityObj.has("name")) {
							cityInfo.setName(cityObj.getString("name"));
						}
						lstCity.add(cityInfo);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lstCity;
	}
}
