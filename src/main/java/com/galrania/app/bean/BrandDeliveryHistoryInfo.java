/*
 * Holds a paged, filtered query of a user's brand delivery history. build() sends the paging
 * values, the brandid, projectid and status filters, and userid. gsonParse() hands the whole
 * response text to the shared Gson instance and returns a new object. Each entry of that object's
 * Data list is a BrandDeliveryHistoryInfo carrying the returned shop, project, brand and
 * order-state strings.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandDeliveryHistoryInfo extends BaseBean {

	private static final long serialVersionUID = 3867488879186561505L;

	public BrandDeliveryHistoryInfo() {
		super();
	}
	private int pageindex;
	private int pagesize;
	private int brandid;//品牌id
	private int projectid;//项目id
	private int status;//状态id
	/**
	 * Defaults to "" instead of null, so build() always includes a "userid" key even when no user
	 * was set.
	 */
	private String userid = "";//用户id	
	//以下为返回............................................................
	private String ShopNo = "";
	private String ShopArea = "";
	private String OrderState = "";
	private String AttentionDate = "";
	private String ProjectName = "";
	private String BrandName = "";
	private String RentBrand = "";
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
	public int getBrandid() {
		return brandid;
	}
	public void setBrandid(int brandid) {
		this.brandid = brandid;
	}
	public int getProjectid() {
		return projectid;
	}
	public void setProjectid(int projectid) {
		this.projectid = projectid;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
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
	public String getOrderState() {
		return OrderState;
	}
	public void setOrderState(String orderState) {
		OrderState = orderState;
	}
	public String getAttentionDate() {
		return AttentionDate;
	}
	public void setAttentionDate(String attentionDate) {
		AttentionDate = attentionDate;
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
	public String getRentBrand() {
		return RentBrand;
	}
	public void setRentBrand(String rentBrand) {
		RentBrand = rentBrand;
	}
	/**
	 * Starts empty, so an object that was never parsed returns an empty list, not null.
	 */
	private List<BrandDeliveryHistoryInfo> Data = new ArrayList<BrandDeliveryHistoryInfo>();
	
	public List<BrandDeliveryHistoryInfo> getData() {
		return Data;
	}
	public void setData(List<BrandDeliveryHistoryInfo> data) {
		Data = data;
	}
	/**
	 * Does not fill this instance; the caller must keep the returned object. A null json fails
	 * with NullPointerException before Gson is reached.
	 */
	@Override
	public BrandDeliveryHistoryInfo gsonParse(JSONObject json) throws JSONException {
		return GsonUtils.getIntance().fromJson(json.toString(), BrandDeliveryHistoryInfo.class);
	}

	@Override
	public JSONObject build() {
		// Filters left unset go out as 0; with status unset, for example, the request carries
		// "status":0.
		JSONObject json = new JSONObject();
		try {
			json.put("pagesize", pagesize);
			json.put("pageindex", pageindex);
			json.put("brandid", brandid);
			json.put("projectid", projectid);
			json.put("status", status);
			json.put("userid", userid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
}
