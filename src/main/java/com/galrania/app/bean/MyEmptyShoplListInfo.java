/*
 * Holds one page of a project's shops and also serves as the request for that page. build() sends
 * only ProjectId, pageindex and pagesize. parse() turns each element of the response's "Data"
 * array into a new instance and appends it to lstInfo on the instance parse was called on. Any key
 * missing from an element leaves that row's default in place: "" for the strings and 0 for Id.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyEmptyShoplListInfo extends BaseBean {

	private static final long serialVersionUID = 6818264615144894411L;
	private int ProjectId;// 项目id
	private int Id;// 店铺id
	private int pageindex;// 页索引
	private int pagesize;// 页大小
	private String ShopNo = "";// 店铺编号
	private String ShopFloor = "";// 楼层
	private String ShopZuo = "";// 座
	private String ShopArea = "";// 面积
	private String CareShopDateTime = "";// 收藏日期
	private String RentFormat = "";// 业态
	private String RentYear = "";// 年租金
	private String ShopStatus = "";// 店铺状态
	/**
	 * Filled only by parse(), which appends and never clears, so calling parse twice on the same
	 * instance leaves the first batch of rows ahead of the second.
	 */
	private List<MyEmptyShoplListInfo> lstInfo = new ArrayList<MyEmptyShoplListInfo>();

	public String getRentYear() {
		return RentYear;
	}

	public void setRentYear(String rentYear) {
		RentYear = rentYear;
	}

	public int getProjectId() {
		return ProjectId;
	}

	public void setProjectId(int projectId) {
		ProjectId = projectId;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getPageindex() {
		return pageindex;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public String getShopNo() {
		return ShopNo;
	}

	public void setShopNo(String shopNo) {
		ShopNo = shopNo;
	}

	public String getShopFloor() {
		return ShopFloor;
	}

	public void setShopFloor(String shopFloor) {
		ShopFloor = shopFloor;
	}

	public String getShopArea() {
		return ShopArea;
	}

	public void setShopArea(String shopArea) {
		ShopArea = shopArea;
	}

	public String getCareShopDateTime() {
		return CareShopDateTime;
	}

	public void setCareShopDateTime(String careShopDateTime) {
		CareShopDateTime = careShopDateTime;
	}

	public String getRentFormat() {
		return RentFormat;
	}

	public void setRentFormat(String rentFormat) {
		RentFormat = rentFormat;
	}

	public String getShopZuo() {
		return ShopZuo;
	}

	public void setShopZuo(String shopZuo) {
		ShopZuo = shopZuo;
	}

	public String getShopStatus() {
		return ShopStatus;
	}

	public void setShopStatus(String shopStatus) {
		ShopStatus = shopStatus;
	}

	public List<MyEmptyShoplListInfo> getLstInfo() {
		return lstInfo;
	}

	public void setLstInfo(List<MyEmptyShoplListInfo> lstInfo) {
		this.lstInfo = lstInfo;
	}

	@Override
	public void parse(JSONObject json) {
		// Any failure is caught and printed, not rethrown, so rows parsed before it stay in
		// lstInfo. Examples are "Data" not being an array, or a non-numeric Id. A failure on the
		// third element leaves two rows.
		try {
			if (json != null) {
				if (json.has("Data")) {
					JSONArray Data = json.getJSONArray("Data");
					int length = Data.length();
					for (int i = 0; i < length; i++) {
						// Each row is a fresh instance, so its own lstInfo stays empty and its
						// defaults do not carry over from earlier rows.
						MyEmptyShoplListInfo info = new MyEmptyShoplListInfo();
						JSONObject obj = Data.getJSONObject(i);
						if (obj.has("Id")) {
							info.setId(obj.getInt("Id"));
						}
						// Each field is copied only when its key exists. For example, {"Id":5}
						// gives a row with Id 5 and every string left as "".
						if (obj.has("ShopNo")) {
							info.setShopNo(obj.getString("ShopNo"));
						}
						if (obj.has("ShopFloor")) {
							info.setShopFloor(obj.getString("ShopFloor"));
						}
						if (obj.has("ShopZuo")) {
							info.setShopZuo(obj.getString("ShopZuo"));
						}
						if (obj.has("ShopArea")) {
							info.setShopArea(obj.getString("ShopArea"));
						}
						if (obj.has("RentFormat")) {
							info.setRentFormat(obj.getString("RentFormat"));
						}
						if (obj.has("CareShopDateTime")) {
							info.setCareShopDateTime(obj
									.getString("CareShopDateTime"));
						}
						if (obj.has("RentYear")) {
							info.setRentYear(obj.getString("RentYear"));
						}
						if (obj.has("ShopStatus")) {
							info.setShopStatus(obj.getString("ShopStatus"));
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
			// Only these three ints go into the request, and each is 0 until set. Id and the shop
			// fields are never sent.
			json.put("ProjectId", ProjectId);
			json.put("pageindex", pageindex);
			json.put("pagesize", pagesize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
