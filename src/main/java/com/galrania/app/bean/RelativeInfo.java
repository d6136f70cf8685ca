/*
 * Holds a list of related items read from a reply. parse reads a total Count and a Data array into
 * lstInfo, and each entry is itself a RelativeInfo carrying only Id and Title. build sends only
 * the tags string, so the same class carries both the tags sent and the list read back.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelativeInfo extends BaseBean {

	private static final long	serialVersionUID	= 3708933478638618731L;

	private int Id;
	private String Title;

	private String tags;
	private int Count;
	/**
	 * Starts empty and is only ever appended to by parse, so reusing one instance for a second
	 * reply keeps the earlier items.
	 */
	private List<RelativeInfo> lstInfo = new ArrayList<>();
	
	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public List<RelativeInfo> getLstInfo() {
		return lstInfo;
	}

	public void setLstInfo(List<RelativeInfo> lstInfo) {
		this.lstInfo = lstInfo;
	}

	/**
	 * A null object is ignored. Each array element becomes a new RelativeInfo whose Id and Title
	 * are set only when present, so a missing Id leaves 0 and a missing Title leaves null. If an
	 * element is not an object or a value has the wrong type, the exception stops the loop and the
	 * items added so far stay in lstInfo.
	 */
	@Override
	public void parse(JSONObject json) {
		if (json != null) {
			try {
				if (json.has("Count")) {
					Count = json.getInt("Count");
				}
				if (json.has("Data")) {
					JSONArray Data = json.getJSONArray("Data");
					int length = Data.length();
					for (int i = 0; i < length; i++) {
						RelativeInfo info = new RelativeInfo();
						JSONObject obj = Data.getJSONObject(i);
						if (obj.has("Id")) {
							info.setId(obj.getInt("Id"));
						}
						if (obj.has("Title")) {
							info.setTitle(obj.getString("Title"));
						}
						lstInfo.add(info);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only tags is sent. Since tags has no default, leaving it unset means the key is absent from
	 * the object rather than sent empty.
	 */
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("tags", tags);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
