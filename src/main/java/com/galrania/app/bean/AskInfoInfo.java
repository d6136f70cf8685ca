/*
 * Request for brand material. build sends the project, shop and brand ids plus the user id.
 * gsonParse maps a reply into a new AskInfoInfo through Gson.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 索取品牌资料 */
public class AskInfoInfo extends BaseBean {

	private static final long serialVersionUID = -3410350949426919800L;
	private int projectid;
	private int shopId;
	private int brandid;
	private String userid = "";

	public void setProjectid(int projectid) {
		this.projectid = projectid;
	}
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	public void setBrandid(int brandid) {
		this.brandid = brandid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	@Override
	public AskInfoInfo gsonParse(JSONObject json) throws JSONException {
		// Returns a new object instead of filling this one. Gson matches reply keys to field
		// names, so only keys named like these fields are read.
		return GsonUtils.getIntance().fromJson(json.toString(), AskInfoInfo.class);
	}
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("projectid", projectid);
			// The key is lowercase "shopid", even though the field is shopId.
			json.put("shopid", shopId);
			json.put("brandid", brandid);
			json.put("userid", userid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
