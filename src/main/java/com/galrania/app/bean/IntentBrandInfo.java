/*
 * Carries both a paged request and the fields of an intent-brand record, with a Data list that
 * holds records of the same type. build() writes only the four lowercase request fields: shopid,
 * pageindex, pagesize and projectid. gsonParse() hands the whole JSON text to the GsonUtils
 * instance and returns the new object it builds.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntentBrandInfo extends BaseBean {
	private static final long serialVersionUID = 6782123128504876039L;
	private int pageindex;
		private int pagesize;
		private int projectid;
		private int shopid;
		/**
		 * This is a separate field from projectid above, even though the names differ only in
		 * case. setProjectId changes only this one, and build() never sends it.
		 */
		private int ProjectId;
		private String ShopNo="";
		private int ShopId;
		private int BrandId;
		private String BrandName="";
		private String ProjectName="";
		private String AttentionDate="";
		private String OrderState="";
		
		/**
		 * Starts as an empty list, so getData() returns a list even before any data is set.
		 */
		private List<IntentBrandInfo> Data=new ArrayList<IntentBrandInfo>();;

		public int getProjectId() {
			return ProjectId;
		}

		public void setProjectId(int projectId) {
			ProjectId = projectId;
		}

		public int getShopId() {
			return ShopId;
		}

		public void setShopId(int shopId) {
			ShopId = shopId;
		}

		public int getBrandId() {
			return BrandId;
		}

		public void setBrandId(int brandId) {
			BrandId = brandId;
		}

		public String getBrandName() {
			return BrandName;
		}

		public void setBrandName(String brandName) {
			BrandName = brandName;
		}

		public String getProjectName() {
			return ProjectName;
		}

		public void setProjectName(String projectName) {
			ProjectName = projectName;
		}

		public String getAttentionDate() {
			return AttentionDate;
		}

		public void setAttentionDate(String attentionDate) {
			AttentionDate = attentionDate;
		}

		public String getOrderState() {
			return OrderState;
		}

		public void setOrderState(String orderState) {
			OrderState = orderState;
		}

		public List<IntentBrandInfo> getData() {
			return Data;
		}

		public void setData(List<IntentBrandInfo> data) {
			Data = data;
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

		public int getProjectid() {
			return projectid;
		}

		public void setProjectid(int projectid) {
			this.projectid = projectid;
		}

		public int getShopid() {
			return shopid;
		}

		public void setShopid(int shopid) {
			this.shopid = shopid;
		}

		public String getShopNo() {
			return ShopNo;
		}

		public void setShopNo(String shopNo) {
			ShopNo = shopNo;
		}
		
		
		@Override
		public IntentBrandInfo gsonParse(JSONObject json)
				throws JSONException {
			// Returns a new object instead of filling this one, so callers must use the return
			// value; this instance's fields stay as they were.
			return GsonUtils.getIntance().fromJson(json.toString(),
					IntentBrandInfo.class);
		}

		/**
		 * 编写jsonbean
		 */
		@Override
		public JSONObject build() {
			JSONObject json=new JSONObject();
			try {
				json.put("shopid", shopid);
				json.put("pageindex", pageindex);
				json.put("pagesize", pagesize);
				json.put("projectid", projectid);
			} catch (JSONException e) {
				// A failed put is only printed, and the object is still returned with the keys
				// added before the failure.
				e.printStackTrace();
			}
			
			return json;
		}
		
		

}
