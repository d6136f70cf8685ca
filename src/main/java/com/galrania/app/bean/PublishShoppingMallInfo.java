/*
 * Carries the details of a shopping-mall project for submission and reads back a result message.
 * build turns the stored fields into a JSONObject keyed by the field names. parse pulls only the
 * Msg entry out of a reply, so one instance can be filled, sent, and then asked for getMsg. The
 * string fields start empty, so untouched fields go out as "" values.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishShoppingMallInfo extends BaseBean {
	private static final long serialVersionUID = -7804722730193262140L;
	/**
	 * Unlike the other fields this name is lower case, so its JSON key is "id". As an int it stays
	 * 0 if never set.
	 */
	private int id;
	private String ProjectName = "";//项目名
	private String ProjectMainImages = "";//项目的主图
	private String ProjectType = "";//项目的类型
	private String ProjectArea = "";//项目的面积
	private String Province = "";//项目的省
	private String City = "";//项目的城市
	private String Country = "";//项目的国家
	private String Address = "";//项目的详细地址
	private String ProjectCircle = "";//项目的周边
	/**
	 * Latitude and longitude are kept and sent as strings, so no numeric check or formatting
	 * happens here. The caller decides their text form.
	 */
	private String PositionLat = "";//经纬度
	private String PositionLng = "";//经纬度
	private String OpenStatus = "";//项目的开业状态
	private String OpenDate = "";//开业时间
	private String  AlreadyStore = "";//进驻的品牌数量
	private String  ParkingSpace = "";//停车位
	private String  Population3Km = "";//3km人口
	private String  Population5Km = "";//5km人口
	private String  Transportation = "";//交通情况
	private String  Sales = "";//销售额
	private String  Passenger = "";//客流量
	private String  ProjectIntro = "";//项目的介绍
	private String Contacts = "";//项目的联系人姓名
	private String Duty = "";//职务
	private String ContactPhone = "";//联系人的联系方式
	private String AddUser = "";//添加人的用户名
	/**
	 * Filled only by parse from a reply. build does not send it.
	 */
	private String Msg = "";//提交操作成功、失败或者此项目已经存在
	
	
	
	public String getDuty() {
		return Duty;
	}
	public void setDuty(String duty) {
		Duty = duty;
	}
	public String getProjectName() {
		return ProjectName;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}
	public String getProjectMainImages() {
		return ProjectMainImages;
	}
	public void setProjectMainImages(String projectMainImages) {
		ProjectMainImages = projectMainImages;
	}
	public String getProjectType() {
		return ProjectType;
	}
	public void setProjectType(String projectType) {
		ProjectType = projectType;
	}
	public String getProvince() {
		return Province;
	}
	public void setProvince(String province) {
		Province = province;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getCountry() {
		return Country;
	}
	public void setCountry(String country) {
		Country = country;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getProjectCircle() {
		return ProjectCircle;
	}
	public void setProjectCircle(String projectCircle) {
		ProjectCircle = projectCircle;
	}
	public String getPositionLat() {
		return PositionLat;
	}
	public void setPositionLat(String positionLat) {
		PositionLat = positionLat;
	}
	public String getPositionLng() {
		return PositionLng;
	}
	public void setPositionLng(String positionLng) {
		PositionLng = positionLng;
	}
	public String getOpenStatus() {
		return OpenStatus;
	}
	public void setOpenStatus(String openStatus) {
		OpenStatus = openStatus;
	}
	public String getOpenDate() {
		return OpenDate;
	}
	public void setOpenDate(String openDate) {
		OpenDate = openDate;
	}
	public String getAlreadyStore() {
		return AlreadyStore;
	}
	public void setAlreadyStore(String alreadyStore) {
		AlreadyStore = alreadyStore;
	}
	public String getParkingSpace() {
		return ParkingSpace;
	}
	public void setParkingSpace(String parkingSpace) {
		ParkingSpace = parkingSpace;
	}
	public String getPopulation3Km() {
		return Population3Km;
	}
	public void setPopulation3Km(String population3Km) {
		Population3Km = population3Km;
	}
	public String getPopulation5Km() {
		return Population5Km;
	}
	public void setPopulation5Km(String population5Km) {
		Population5Km = population5Km;
	}
	public String getProjectArea() {
		return ProjectArea;
	}
	public void setProjectArea(String projectArea) {
		ProjectArea = projectArea;
	}
	public String getTransportation() {
		return Transportation;
	}
	public void setTransportation(String transportation) {
		Transportation = transportation;
	}
	public String getSales() {
		return Sales;
	}
	public void setSales(String sales) {
		Sales = sales;
	}
	public String getPassenger() {
		return Passenger;
	}
	public void setPassenger(String passenger) {
		Passenger = passenger;
	}
	public String getProjectIntro() {
		return ProjectIntro;
	}
	public void setProjectIntro(String projectIntro) {
		ProjectIntro = projectIntro;
	}
	public String getContacts() {
		return Contacts;
	}
	public void setContacts(String contacts) {
		Contacts = contacts;
	}
	public String getContactPhone() {
		return ContactPhone;
	}
	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}
	public String getAddUser() {
		return AddUser;
	}
	public void setAddUser(String addUser) {
		AddUser = addUser;
	}
	public String getMsg() {
		return Msg;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * Reads just the Msg key, and every other field stays as set locally. With a null object or no
	 * Msg key, the old value is kept. If reading throws, the error is printed and Msg is left
	 * unchanged.
	 */
	@Override
	public void parse(JSONObject json) {
		try {
			if(json != null && json.has("Msg")) Msg = json.getString("Msg");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Writes 23 entries under the field names. ProjectCircle, OpenStatus, Transportation and Msg
	 * are not among them, so setting those does not change the output. A JSONException is printed
	 * and the partly built object is still returned.
	 */
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("ProjectName", ProjectName);
			json.put("ProjectMainImages", ProjectMainImages);
			json.put("ProjectType", ProjectType);
			json.put("ProjectArea", ProjectArea);
			json.put("Province", Province);
			json.put("City", City);
			json.put("Country", Country);
			json.put("Address", Address);
			json.put("PositionLat", PositionLat);
			json.put("PositionLng", PositionLng);
			json.put("OpenDate", OpenDate);
			json.put("AlreadyStore", AlreadyStore);
			json.put("ParkingSpace", ParkingSpace);
			json.put("Population3Km", Population3Km);
			json.put("Population5Km", Population5Km);
			json.put("Sales", Sales);
			json.put("Passenger", Passenger);
			json.put("ProjectIntro", ProjectIntro);
			json.put("ContactPhone", ContactPhone);
			json.put("Contacts", Contacts);
			json.put("Duty", Duty);
			json.put("AddUser", AddUser);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
