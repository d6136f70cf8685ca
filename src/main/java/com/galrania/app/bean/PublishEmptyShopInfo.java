/*
 * Holds the details of one vacant shop for publishing and turns them into a JSONObject through
 * build, whose keys match the field names exactly. Callers fill the fields with the setters and
 * then call build. Every string field starts as an empty string, so unset values go out as ""
 * rather than being left out. The class overrides only build.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishEmptyShopInfo extends BaseBean {
	private static final long serialVersionUID = 7960301302836574731L;

	/**
	 * Sent as a JSON number under the key Id. If it is never set, it stays 0.
	 */
	private int  Id;//空的商铺id
	/**
	 * The empty-string default matters for build: a string set to null through a setter drops its
	 * key from the JSON, because org.json treats a null value in put as a removal, whereas "" is
	 * sent as a value.
	 */
	private String  ShopNo = "";//商铺编号
	private String  ShopFloor = "";//楼层
	private String  ShopZuo = "";//座号
	private String  ShopArea = "";//面积
	private String  RentFormat = "";//售价 或 租金
	private String  PropertyManagementFee = "";//物业费
	private String  CareShopDateTime = "";//保留时间
	private String  RentYear = "";//租年
	private String  DecorationTime = "";//装修时间
	private String  Storey = "";//层高
	private String  ColumnSpacing = "";//柱间距
	private String  UpWater = "";//进水
	private String  DownWater = "";//排水
	private String  HaveFlue = "";//烟道
	private String  PowerType = "";//电源
	private String  AddUser = "";//添加人用户名、电话或者Email
	/**
	 * ShopStatus has a getter and setter, but build never writes it, so the value stays on this
	 * object only.
	 */
	private String  ShopStatus = "";//状态
	private String  ShopDesc = "";//描述
	private String  ContactPhone = "";//手机号
	private String  Email = "";//邮箱
	private String  ProjectId = "";//项目id
	
	
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getShopFloor() {
		return ShopFloor;
	}
	public void setShopFloor(String shopFloor) {
		ShopFloor = shopFloor;
	}
	public String getShopZuo() {
		return ShopZuo;
	}
	public void setShopZuo(String shopZuo) {
		ShopZuo = shopZuo;
	}
	public String getProjectId() {
		return ProjectId;
	}
	public void setProjectId(String projectId) {
		ProjectId = projectId;
	}
	public String getShopStatus() {
		return ShopStatus;
	}
	public void setShopStatus(String shopStatus) {
		ShopStatus = shopStatus;
	}
	public String getContactPhone() {
		return ContactPhone;
	}
	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getShopNo() {
		return ShopNo;
	}
	public void setShopNo(String shopNo) {
		ShopNo = shopNo;
	}
	public String getShopArea() {
		return ShopArea;
	}
	public void setShopArea(String shopArea) {
		ShopArea = shopArea;
	}
	public String getRentFormat() {
		return RentFormat;
	}
	public void setRentFormat(String rentFormat) {
		RentFormat = rentFormat;
	}
	public String getPropertyManagementFee() {
		return PropertyManagementFee;
	}
	public void setPropertyManagementFee(String propertyManagementFee) {
		PropertyManagementFee = propertyManagementFee;
	}
	public String getCareShopDateTime() {
		return CareShopDateTime;
	}
	public void setCareShopDateTime(String careShopDateTime) {
		CareShopDateTime = careShopDateTime;
	}
	public String getRentYear() {
		return RentYear;
	}
	public void setRentYear(String rentYear) {
		RentYear = rentYear;
	}
	public String getDecorationTime() {
		return DecorationTime;
	}
	public void setDecorationTime(String decorationTime) {
		DecorationTime = decorationTime;
	}
	public String getStorey() {
		return Storey;
	}
	public void setStorey(String storey) {
		Storey = storey;
	}
	public String getColumnSpacing() {
		return ColumnSpacing;
	}
	public void setColumnSpacing(String columnSpacing) {
		ColumnSpacing = columnSpacing;
	}
	public String getUpWater() {
		return UpWater;
	}
	public void setUpWater(String upWater) {
		UpWater = upWater;
	}
	public String getDownWater() {
		return DownWater;
	}
	public void setDownWater(String downWater) {
		DownWater = downWater;
	}
	public String getHaveFlue() {
		return HaveFlue;
	}
	public void setHaveFlue(String haveFlue) {
		HaveFlue = haveFlue;
	}
	public String getPowerType() {
		return PowerType;
	}
	public void setPowerType(String powerType) {
		PowerType = powerType;
	}
	public String getAddUser() {
		return AddUser;
	}
	public void setAddUser(String addUser) {
		AddUser = addUser;
	}
	public String getShopDesc() {
		return ShopDesc;
	}
	public void setShopDesc(String shopDesc) {
		ShopDesc = shopDesc;
	}
	/**
	 * Writes 21 of the 22 fields, all but ShopStatus, each under its own field name. ProjectId
	 * goes out as the string it holds, not as a number. If put throws, the stack trace is printed
	 * and the object is still returned with whatever keys were added before the failure, so this
	 * method never returns null.
	 */
	@Override
	public JSONObject build() {
		
		JSONObject json = new JSONObject();
		try {
			json.put("ProjectId", ProjectId);
			json.put("Id", Id);
			json.put("ShopNo", ShopNo);
			json.put("ShopFloor", ShopFloor);
			json.put("ShopZuo", ShopZuo);
			json.put("ShopArea", ShopArea);
			json.put("RentFormat", RentFormat);//售价 或 租金
			json.put("PropertyManagementFee", PropertyManagementFee);
			json.put("CareShopDateTime", CareShopDateTime);
			json.put("RentYear", RentYear);
			json.put("DecorationTime", DecorationTime);
			json.put("Storey", Storey);
			json.put("ColumnSpacing", ColumnSpacing);
			json.put("UpWater", UpWater);
			json.put("DownWater", DownWater);
			json.put("HaveFlue", HaveFlue);
			json.put("PowerType", PowerType);
			json.put("ShopDesc", ShopDesc);
			json.put("ContactPhone", ContactPhone);
			json.put("Email", Email);
			json.put("AddUser", AddUser);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
}
