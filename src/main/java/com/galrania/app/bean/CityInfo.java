/*
 * Represents one region entry in a flat list built from nested region JSON. The instance parse()
 * does nothing and build() returns an empty object. All parsing goes through the static
 * parseCityData(). A top-level entry has an empty parentid. A child entry has its parent's id as
 * parentid, so callers can group children by that value.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityInfo  extends BaseBean {

	private static final long serialVersionUID = 2469590613253362996L;
	/**
	 * Ids are kept as strings, exactly as read with getString.
	 */
	private String id = "";
	private String parentid = "";
	private String name = "";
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
	/**
	 * Left empty; region data is read only through parseCityData().
	 */
	@Override
	public void parse(JSONObject json) {
		
	}
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();

		return json;
	}
	// Flattens provinces and their child cities into one list; cities carry the province id as parentid
	public static List<CityInfo> parseCityData(String cityData){
		List<CityInfo> lstCity = new ArrayList<CityInfo>();
		try {
			// The input must be a JSON array. If it is not, the exception is caught and an empty
			// list is returned.
			JSONArray proArr = new JSONArray(cityData);
			int length = proArr.length();
			for(int i=0;i<length;i++){
				JSONObject proObj = proArr.getJSONObject(i);
				CityInfo proInfo = new CityInfo();
				if(proObj.has("id")){
					proInfo.setId(proObj.getString("id"));
				}
				if(proObj.has("name")){
					proInfo.setName(proObj.getString("name"));
				}
				// Each top-level entry is added before its children, so the list reads parent, its
				// children, next parent. For example,
				// [{"id":"1","name":"A","children":[{"id":"2","name":"B"}]}] gives A (parentid "")
				// followed by B (parentid "1").
				lstCity.add(proInfo);
				if(proObj.has("children")){
					JSONArray cityArr = proObj.getJSONArray("children");
					int len = cityArr.length();
					for(int j=0;j<len;j++){
						CityInfo cityInfo = new CityInfo();
						// If the parent had no "id" key, its id is still "", so its children also
						// get parentid "".
						cityInfo.setParentid(proInfo.getId());
						JSONObject cityObj = cityArr.getJSONObject(j);
						if(cityObj.has("id")){
							cityInfo.setId(cityObj.getString("id"));
						}
						if(cityObj.has("name")){
							cityInfo.setName(cityObj.getString("name"));
						}
						lstCity.add(cityInfo);
					}
				}
			}
		} catch (JSONException e) {
			// A failure midway keeps the entries added so far and returns that shorter list.
			e.printStackTrace();
		}
		return lstCity;
	}
}
