/*
 * Represents the list of a user's projects. build() sends only userid. parse() maps each element
 * of the response's "Data" array to a new instance and appends it to lstInfo. Unlike the other
 * beans' "" defaults, the strings here start as null, so a key missing from an element leaves that
 * getter returning null.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShoppingMallInfo extends BaseBean {

	private static final long serialVersionUID = -6809087215509774841L;
	private int Id;// 项目id
	private String Name;// 项目名称
	private String ImgUrl;// 项目展示图片
	private String Acreage;// 面积
	private String Type;// 类型
	private int ProjectStatus;// 是否下架
	/**
	 * Written by build() only; parse() never reads it back from the response.
	 */
	private String userid; //userid
	private List<MyShoppingMallInfo> lstInfo = new ArrayList<MyShoppingMallInfo>();
	
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getAcreage() {
		return Acreage;
	}

	public void setAcreage(String acreage) {
		Acreage = acreage;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public int getProjectStatus() {
		return ProjectStatus;
	}

	public void setProjectStatus(int projectStatus) {
		ProjectStatus = projectStatus;
	}

	public List<MyShoppingMallInfo> getLstInfo() {
		return lstInfo;
	}

	public void setLstInfo(List<MyShoppingMallInfo> lstInfo) {
		this.lstInfo = lstInfo;
	}

	@Override
	public void parse(JSONObject json) {
		// Exceptions are caught and printed, so a bad element stops the loop but keeps every row
		// added before it.
		try {
			if (json != null) {
				if (json.has("Data")) {
					JSONArray Data = json.getJSONArray("Data");
					int length = Data.length();
					for (int i = 0; i < length; i++) {
						MyShoppingMallInfo info = new MyShoppingMallInfo();
						JSONObject obj = Data.getJSONObject(i);
						if (obj.has("Id")) {
							info.setId(obj.getInt("Id"));
						}
						if (obj.has("Name")) {
							info.setName(obj.getString("Name"));
						}
						if (obj.has("ImgUrl")) {
							info.setImgUrl(obj.getString("ImgUrl"));
						}
						if (obj.has("Acreage")) {
							info.setAcreage(obj.getString("Acreage"));
						}
						if (obj.has("Type")) {
							info.setType(obj.getString("Type"));
						}
						if (obj.has("ProjectStatus")) {
							// Read as an int, so a missing key leaves 0.
							info.setProjectStatus(obj.getInt("ProjectStatus"));
						}
						lstInfo.add(info);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			// With org.json, putting a null value removes the key, so an unset userid yields an
			// empty request object.
			json.put("userid", userid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
