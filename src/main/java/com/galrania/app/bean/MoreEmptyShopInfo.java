/*
 * Fetches one page of empty shops for a project and turns the reply into a list. build sends
 * projectid, pageindex and pagesize. parse walks the Data array, builds a fresh MoreEmptyShopInfo
 * per element with its id and text fields, and appends it to lstInfo. The request fields of child
 * entries stay at 0, and an error stops parsing with only a printed trace.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商场的空商铺信息
 * 
 */
public class MoreEmptyShopInfo extends BaseBean {

	private static final long serialVersionUID = 6871587768699670907L;

	// 商铺编号
	private String ShopNo = "";
	// 楼层
	private String ShopFloor = "";
	// 座号
	private String ShopZuo = "";
	// 面积(㎡)
	private String ShopArea = "";
	// 关爱商铺时间
	private String CareShopDateTime = "";
	// 租金
	private String RentFormat = "";
	// 商铺状态
	private String ShopStatus = "";
	// 租赁年限
	private String RentYear = "";
	// 商铺ID,项目ID,分页长度,分页页码
	private int Id, projectid, pagesize, pageindex;
	// 列表
	private List<MoreEmptyShopInfo> lstInfo = new ArrayList<MoreEmptyShopInfo>();

	public String getRentYear() {
		return RentYear;
	}

	public void setRentYear(String rentYear) {
		RentYear = rentYear;
	}

	public int getProjectid() {
		return projectid;
	}

	public void setProjectid(int projectid) {
		this.projectid = projectid;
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

	public List<MoreEmptyShopInfo> getLstInfo() {
		return lstInfo;
	}

	public void setLstInfo(List<MoreEmptyShopInfo> lstInfo) {
		this.lstInfo = lstInfo;
	}

	@Override
	public void parse(JSONObject json) {
		try {
			// A null reply, or one without Data, leaves lstInfo unchanged.
			if (json != null) {
				if (json.has("Data")) {
					JSONArray Data = json.getJSONArray("Data");
					int length = Data.length();
					for (int i = 0; i < length; i++) {
						MoreEmptyShopInfo info = new MoreEmptyShopInfo();

						JSONObject obj = Data.getJSONObject(i);
						// Id is read with getInt; a value it cannot read as an int throws before
						// the add, so this shop and all later ones are skipped while earlier ones
						// stay.
						if (obj.has("Id")) {
							info.setId(obj.getInt("Id"));
						}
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
							info.setCareShopDateTime(obj.getString("CareShopDateTime"));
						}
						if (obj.has("RentYear")) {
							info.setRentYear(obj.getString("RentYear"));
						}
						if (obj.has("ShopStatus")) {
							info.setShopStatus(obj.getString("ShopStatus"));
						}

						// Added only after all present fields are set; missing keys keep the
						// empty-string defaults, so a shop without ShopFloor shows "". The list is
						// never cleared, so a second parse appends after the first batch.
						lstInfo.add(info);
					}
				}
			}
		} catch (Exception e) {
			// Catching Exception also covers a non-object element in Data, which getJSONObject
			// rejects.
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject build() {
		// 传入的参数
		JSONObject json = new JSONObject();
		try {
			// Sent as ints, so unset values go out as 0 rather than being left out; Id is only
			// filled on parsed children and is never sent.
			json.put("projectid", projectid);
			json.put("pageindex", pageindex);
			json.put("pagesize", pagesize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
