/*
 * Holds the details of one shopping mall project: text facts that start as empty strings, three
 * int values, and lists for images, stores and transport. gsonParse builds a new instance from the
 * "EntityObject" member of a response, and build() makes the request body from projId and userid.
 * A caller therefore sets those two fields, sends build(), and passes the reply to gsonParse. The
 * nested lists reuse this same class for their elements, and getters hand out the stored lists
 * themselves, so edits made through them change this object.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 购物中心详情 */
public class ShoppingMallDetialInfo extends BaseBean {

	/**
	 * Kept constant so Java serialization can still read instances written earlier; changing it
	 * makes those stored copies unreadable.
	 */
	private static final long serialVersionUID = 3740875075436461593L;

	/**
	 * All three are 0 until set or parsed; of these, build() sends only projId.
	 */
	private int Id, isFav, projId;

	/**
	 * 项目ID
	 * 
	 * @return
	 */
	public int getProjId() {
		return projId;
	}

	public void setProjId(int projId) {
		this.projId = projId;
	}

	/**
	 * 是否关注
	 * 
	 * @return
	 */
	public String getAttention() {
		return Attention;
	}

	public void setAttention(String attention) {
		Attention = attention;
	}

	/**
	 * Every string here except userid starts as "", so its getter returns empty text rather than
	 * null for a value that was never set; userid starts as null.
	 */
	private String userid, Project_Name = "", ShopNo = "", ShopStatus = "",
			ShopArea = "", RentFormat = "", CareShopDateTime = "",
			RentYear = "", Project_Type = "", Project_Area = "", Address = "",
			PositionLat = "", PositionLng = "", OpenDate = "",
			AlreadyStore = "", ParkingSpace = "", Population3Km = "",
			Transportation = "", Sales = "", Passenger = "", ProjectIntro = "",
			Contacts = "", ContactPhone = "", ProjectStauts = "",
			Attention = "", tool = "";

	/**
	 * Each list is created empty, so its getter does not return null unless a setter has stored
	 * null.
	 */
	private ArrayList<String> AlreadyStoreArray = new ArrayList<String>();
	private List<String> ImgArray = new ArrayList<String>();
	/**
	 * Declared as ArrayList but read back through getTranInfo as a List, so callers see only the
	 * List interface.
	 */
	private ArrayList<String> tranInfo = new ArrayList<String>();// "交通信息"

	/**
	 * Elements are instances of this same class, each with its own empty lists and no link back to
	 * the object that holds them.
	 */
	private List<ShoppingMallDetialInfo> TranList = new ArrayList<ShoppingMallDetialInfo>();
	private List<ShoppingMallDetialInfo> ShopInfoList = new ArrayList<ShoppingMallDetialInfo>();

	/**
	 * 用户ID
	 * 
	 * @return
	 */
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * 是否收藏
	 * 
	 * @return
	 */
	public int getIsFav() {
		return isFav;
	}

	public void setIsFav(int isFav) {
		this.isFav = isFav;
	}

	/**
	 * 铺位状态
	 * 
	 * @return
	 */
	public String getShopStatus() {
		return ShopStatus;
	}

	public void setShopStatus(String shopStatus) {
		ShopStatus = shopStatus;
	}

	// 集合
	public List<String> getImgArray() {
		// Returns the stored list itself, not a copy, so adding or removing items here changes
		// this object.
		return ImgArray;
	}

	public void setImgArray(List<String> imgArray) {
		// Keeps the caller's list reference, so later changes the caller makes show up here; null
		// is stored as given.
		ImgArray = imgArray;
	}

	public List<String> getTranInfo() {
		return tranInfo;
	}

	public void setTranInfo(ArrayList<String> tranInfo) {
		this.tranInfo = tranInfo;
	}

	public ArrayList<String> getAlreadyStoreArray() {
		return AlreadyStoreArray;
	}

	public void setAlreadyStoreArray(ArrayList<String> alreadyStoreArray) {
		AlreadyStoreArray = alreadyStoreArray;
	}

	public List<ShoppingMallDetialInfo> getTranList() {
		return TranList;
	}

	public void setTranList(List<ShoppingMallDetialInfo> tranList) {
		TranList = tranList;
	}

	public List<ShoppingMallDetialInfo> getShopInfoList() {
		return ShopInfoList;
	}

	public void setShopInfoList(List<ShoppingMallDetialInfo> shopInfoList) {
		ShopInfoList = shopInfoList;
	}

	/**
	 * 购物中心名称
	 * 
	 * @return
	 */
	public String getProject_Name() {
		return Project_Name;
	}

	public void setProject_Name(String project_Name) {
		Project_Name = project_Name;
	}

	/**
	 * ID
	 * 
	 * @return
	 */
	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	/**
	 * 铺位数量
	 * 
	 * @return
	 */
	public String getShopNo() {
		return ShopNo;
	}

	public void setShopNo(String shopNo) {
		ShopNo = shopNo;
	}

	/**
	 * 铺位面积范围
	 * 
	 * @return
	 */
	public String getShopArea() {
		return ShopArea;
	}

	public void setShopArea(String shopArea) {
		ShopArea = shopArea;
	}

	/**
	 * 租金参考
	 * 
	 * @return
	 */
	public String getRentFormat() {
		return RentFormat;
	}

	public void setRentFormat(String rentFormat) {
		RentFormat = rentFormat;
	}

	/**
	 * 入驻时间
	 * 
	 * @return
	 */
	public String getCareShopDateTime() {
		return CareShopDateTime;
	}

	public void setCareShopDateTime(String careShopDateTime) {
		CareShopDateTime = careShopDateTime;
	}

	/**
	 * 租期年限
	 * 
	 * @return
	 */
	public String getRentYear() {
		return RentYear;
	}

	public void setRentYear(String rentYear) {
		RentYear = rentYear;
	}

	/**
	 * 项目类型
	 * 
	 * @return
	 */
	public String getProject_Type() {
		return Project_Type;
	}

	public void setProject_Type(String project_Type) {
		Project_Type = project_Type;
	}

	/**
	 * 项目范围
	 * 
	 * @return
	 */
	public String getProject_Area() {
		return Project_Area;
	}

	public void setProject_Area(String project_Area) {
		Project_Area = project_Area;
	}

	/**
	 * 项目地址
	 * 
	 * @return
	 */
	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	/**
	 * 纬度
	 * 
	 * @return
	 */
	public String getPositionLat() {
		return PositionLat;
	}

	public void setPositionLat(String positionLat) {
		PositionLat = positionLat;
	}

	/**
	 * 经度
	 * 
	 * @return
	 */
	public String getPositionLng() {
		return PositionLng;
	}

	public void setPositionLng(String positionLng) {
		PositionLng = positionLng;
	}

	/**
	 * 开业日期
	 * 
	 * @return
	 */
	public String getOpenDate() {
		return OpenDate;
	}

	public void setOpenDate(String openDate) {
		OpenDate = openDate;
	}

	/**
	 * 已入驻品牌
	 * 
	 * @return
	 */
	public String getAlreadyStore() {
		return AlreadyStore;
	}

	public void setAlreadyStore(String alreadyStore) {
		AlreadyStore = alreadyStore;
	}

	/**
	 * 停车位
	 * 
	 * @return
	 */
	public String getParkingSpace() {
		return ParkingSpace;
	}

	public void setParkingSpace(String parkingSpace) {
		ParkingSpace = parkingSpace;
	}

	/**
	 * 项目3公里范围人口数
	 * 
	 * @return
	 */
	public String getPopulation3Km() {
		return Population3Km;
	}

	public void setPopulation3Km(String population3Km) {
		Population3Km = population3Km;
	}

	/**
	 * 交通情况
	 * 
	 * @return
	 */
	public String getTransportation() {
		return Transportation;
	}

	public void setTransportation(String transportation) {
		Transportation = transportation;
	}

	/**
	 * 营业额
	 * 
	 * @return
	 */
	public String getSales() {
		return Sales;
	}

	public void setSales(String sales) {
		Sales = sales;
	}

	/**
	 * 客流
	 * 
	 * @return
	 */
	public String getPassenger() {
		return Passenger;
	}

	public void setPassenger(String passenger) {
		Passenger = passenger;
	}

	/**
	 * 项目简介
	 * 
	 * @return
	 */
	public String getProjectIntro() {
		return ProjectIntro;
	}

	public void setProjectIntro(String projectIntro) {
		ProjectIntro = projectIntro;
	}

	/**
	 * 联系人
	 * 
	 * @return
	 */
	public String getContacts() {
		return Contacts;
	}

	public void setContacts(String contacts) {
		Contacts = contacts;
	}

	/**
	 * 联系电话
	 * 
	 * @return
	 */
	public String getContactPhone() {
		return ContactPhone;
	}

	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}

	/**
	 * 招商状态
	 * 
	 * @return
	 */
	public String getProjectStauts() {
		return ProjectStauts;
	}

	public void setProjectStauts(String projectStauts) {
		ProjectStauts = projectStauts;
	}

	public String getTool() {
		return tool;
	}

	public void setTool(String tool) {
		this.tool = tool;
	}

	@Override
	public ShoppingMallDetialInfo gsonParse(JSONObject json)
			throws JSONException {
		// Reads none of this object's fields and returns a separate instance converted from the
		// text of the "EntityObject" member. org.json's getJSONObject throws JSONException when
		// that key is missing or does not hold an object, and the exception passes to the caller.
		return GsonUtils.getIntance().fromJson(
				json.getJSONObject("EntityObject").toString(),
				ShoppingMallDetialInfo.class);
	}

	@Override
	public JSONObject build() {
		// Example: projId 12 and userid "u1" give {"projId":12,"userid":"u1"}. With org.json,
		// putting a null value removes the key, so an unset userid leaves only projId in the body.
		JSONObject json = new JSONObject();
		try {
			json.put("projId", projId);
			json.put("userid", userid);
		} catch (JSONException e) {
			// The exception is printed and swallowed, so the caller still gets the object with
			// whatever was added before the failure.
			e.printStackTrace();
		}
		return json;
	}

}
