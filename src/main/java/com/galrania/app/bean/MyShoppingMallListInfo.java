/*
 * Maps the response with Gson instead of the hand-written key checks the other beans use.
 * gsonParse() turns the JSONObject back into text, and Gson builds a new instance from it. Gson
 * matches JSON keys to these field names, so their exact spelling, including ProjectStauts and
 * Data, decides what gets filled. build() sends only userid.
 */
package com.galrania.app.bean;

import com.google.gson.Gson;
import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShoppingMallListInfo extends BaseBean {

	private static final long serialVersionUID = 4141955788055147310L;
	private int ProjectID;// 项目编号
	private int EmptyShopNumber;// 空铺数量
	private int RentShopNumber;// 业态数量
	private String userid = "";
	private String ProjectName = "";// 项目名称
	private String ImgUrl = "";// 项目图片
	private String Contacts = "";// 联系人
	private String ContactPhone = "";// 联系电话
	private String ProjectStauts = "";// 过期时间（则表示已下架）
	/**
	 * Gson fills this from a "Data" array, with each element becoming another instance of this
	 * class. Renaming the field would stop that mapping.
	 */
	private List<MyShoppingMallListInfo> Data = new ArrayList<MyShoppingMallListInfo>();
	/**
	 * Never placed in the request by build(), so it is only populated by Gson if the response
	 * carries a SubUserID key.
	 */
	private String SubUserID = "";
	
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getSubUserID() {
		return SubUserID;
	}

	public void setSubUserID(String subUserID) {
		SubUserID = subUserID;
	}

	public int getProjectID() {
		return ProjectID;
	}

	public void setProjectID(int projectID) {
		ProjectID = projectID;
	}

	public int getEmptyShopNumber() {
		return EmptyShopNumber;
	}

	public void setEmptyShopNumber(int emptyShopNumber) {
		EmptyShopNumber = emptyShopNumber;
	}

	public int getRentShopNumber() {
		return RentShopNumber;
	}

	public void setRentShopNumber(int rentShopNumber) {
		RentShopNumber = rentShopNumber;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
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

	public String getProjectStauts() {
		return ProjectStauts;
	}

	public void setProjectStauts(String projectStauts) {
		ProjectStauts = projectStauts;
	}

	public List<MyShoppingMallListInfo> getData() {
		return Data;
	}

	public void setData(List<MyShoppingMallListInfo> data) {
		Data = data;
	}

	@Override
	public MyShoppingMallListInfo gsonParse(JSONObject json)
			throws JSONException {
		// Returns a new object rather than filling this one, so callers must use the return value;
		// this instance's fields stay unchanged.
		Gson gson = GsonUtils.getIntance();
		return gson
				.fromJson(json.toString(), MyShoppingMallListInfo.class);
	}

	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			// Only userid is sent; SubUserID and the project fields play no part in the request.
			json.put("userid", userid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
