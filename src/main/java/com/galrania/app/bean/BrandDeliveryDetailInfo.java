/*
 * Queries one brand's delivery details one page at a time. build() sends brandid, pagesize,
 * pageindex and userid. gsonParse() passes the whole response text to the Gson instance from
 * GsonUtils and returns a new BrandDeliveryDetailInfo instead of filling this one. The fields
 * below the "returned" marker and the Data list are meant to be filled by that parse. The request
 * fields are only meant for build().
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandDeliveryDetailInfo extends BaseBean {

	private static final long serialVersionUID = -7011574615589651072L;

	public BrandDeliveryDetailInfo() {
		super();
	}
	/**
	 * Total record count carried by a parsed response.
	 */
	private int Count;//总数
	private int brandid;//品牌id
	private int pagesize;
	private int pageindex;
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public int getBrandid() {
		return brandid;
	}
	public void setBrandid(int brandid) {
		this.brandid = brandid;
	}
	public int getPagesize() {
		return pagesize;
	}
	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
	public int getPageindex() {
		return pageindex;
	}
	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	/**
	 * Has no initialiser, so it is null until set; with org.json a null put leaves "userid" out of
	 * the request.
	 */
	private String userid;//用户id
 //以下为返回.................................................................
	
	private int ProjectId;
	private String ShopNo = "";
	private String ShopArea = "";
	private int ShopId;
	private String AttentionDate = "";
	private String ProjectName = "";
	private String OrderState = "";
	private String RentBrand = "";
	public int getProjectId() {
		return ProjectId;
	}
	public void setProjectId(int projectId) {
		ProjectId = projectId;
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
	public int getShopId() {
		return ShopId;
	}
	public void setShopId(int shopId) {
		ShopId = shopId;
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
	public String getOrderState() {
		return OrderState;
	}
	public void setOrderState(String orderState) {
		OrderState = orderState;
	}
	public String getRentBrand() {
		return RentBrand;
	}
	public void setRentBrand(String rentBrand) {
		RentBrand = rentBrand;
	}

	/**
	 * Items of the same class; in a parsed result each item carries the per-record return fields,
	 * while the outer object carries Count.
	 */
	private List<BrandDeliveryDetailInfo> Data = new ArrayList<BrandDeliveryDetailInfo>();
	
	public List<BrandDeliveryDetailInfo> getData() {
		return Data;
	}

	public void setData(List<BrandDeliveryDetailInfo> data) {
		Data = data;
	}

	/**
	 * The result is a separate object: callers must use the returned value, since this instance's
	 * fields are not touched. A null json throws NullPointerException from toString(), and this
	 * method does not catch it.
	 */
	@Override
	public BrandDeliveryDetailInfo gsonParse(JSONObject json)
			throws JSONException {
		return GsonUtils.getIntance().fromJson(json.toString(), BrandDeliveryDetailInfo.class);
	}

	@Override
	public JSONObject build() {
		// Unset ints are sent as 0, so an unset pageindex requests page 0.
		JSONObject json = new JSONObject();
		try {
			json.put("brandid", brandid);
			json.put("pagesize", pagesize);
			json.put("pageindex", pageindex);
			json.put("userid", userid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
