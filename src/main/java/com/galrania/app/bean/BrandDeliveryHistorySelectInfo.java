/*
 * Loads the choices for filtering a user's delivery history. build() sends only userid.
 * gsonParse() takes the nested "EntityObject" of the response and deserialises it into a new
 * object. That object's BrandSelect, StatusSelect and ProjectSelect lists each hold entries of
 * this same class, and Code, Id and Name are read from those entries.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandDeliveryHistorySelectInfo extends BaseBean {

	private static final long serialVersionUID = 7099991231703183380L;

	public BrandDeliveryHistorySelectInfo() {
		super();
	}
	
	/**
	 * The only value build() sends; it defaults to "", so the key is always present.
	 */
	private String userid = "";//用户id
	private String ProjectName = "";
	private String BrandName = "";
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getProjectName() {
		return ProjectName;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}
	public String getBrandName() {
		return BrandName;
	}
	public void setBrandName(String brandName) {
		BrandName = brandName;
	}
	
	/**
	 * Code, Id and Name are per-entry fields; they matter on objects inside the three lists rather
	 * than on the outer result.
	 */
	private int Code;
	private int Id;
	private String Name = "";
	/**
	 * Each list starts empty, so an unparsed object returns empty lists rather than null.
	 */
	private List<BrandDeliveryHistorySelectInfo> BrandSelect = new ArrayList<BrandDeliveryHistorySelectInfo>();
	private List<BrandDeliveryHistorySelectInfo> StatusSelect = new ArrayList<BrandDeliveryHistorySelectInfo>();
	private List<BrandDeliveryHistorySelectInfo> ProjectSelect = new ArrayList<BrandDeliveryHistorySelectInfo>();
	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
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
	public List<BrandDeliveryHistorySelectInfo> getBrandSelect() {
		return BrandSelect;
	}
	public void setBrandSelect(
			List<BrandDeliveryHistorySelectInfo> brandSelect) {
		BrandSelect = brandSelect;
	}
	public List<BrandDeliveryHistorySelectInfo> getStatusSelect() {
		return StatusSelect;
	}
	public void setStatusSelect(
			List<BrandDeliveryHistorySelectInfo> statusSelect) {
		StatusSelect = statusSelect;
	}
	public List<BrandDeliveryHistorySelectInfo> getProjectSelect() {
		return ProjectSelect;
	}
	public void setProjectSelect(
			List<BrandDeliveryHistorySelectInfo> projectSelect) {
		ProjectSelect = projectSelect;
	}
	/**
	 * getJSONObject throws JSONException when "EntityObject" is missing or not an object; the
	 * method declares it and lets it reach the caller.
	 */
	@Override
	public BrandDeliveryHistorySelectInfo gsonParse(JSONObject json) throws JSONException {
		return GsonUtils.getIntance().fromJson(json.getJSONObject("EntityObject").toString(), BrandDeliveryHistorySelectInfo.class);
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
