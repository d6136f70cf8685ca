/*
 * Records that a shop has been let to a brand. build sends the brand name, project id and shop id.
 * gsonParse reads a reply into a new instance with Gson, which also fills Msg when the reply has
 * that key.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopAlreadyRentInfo extends BaseBean{
	/**
	 * 已经出租的商铺
	 */
	private static final long serialVersionUID = 3014472184677999992L;
	
	private String brandName = "";//品牌
	private int shopId;//商铺id
	private int projectid;//项目id
	/**
	 * build does not write this field. It is filled only when JSON with a Msg key goes through
	 * gsonParse.
	 */
	private String  Msg = "";
	
	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public int getProjectid() {
		return projectid;
	}

	public void setProjectid(int projectid) {
		this.projectid = projectid;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	/**
	 * Produces a new object rather than updating this one. Keys absent from the JSON keep the
	 * declared defaults, for example brandName stays empty.
	 */
	@Override
	public ShopAlreadyRentInfo gsonParse(JSONObject json) throws JSONException {
		return GsonUtils.getIntance().fromJson(json.toString(),
				ShopAlreadyRentInfo.class);
	}
	
	
	/**
	 * The key projectid is all lower case, matching the field name. Both ids are ints, so unset
	 * ones go out as 0.
	 */
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("brandName", brandName);
			json.put("projectid", projectid);
			json.put("shopId", shopId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
