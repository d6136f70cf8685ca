/*
 * Request to place a brand in a mall. build sends the brand id, the project id and the requester.
 * gsonParse maps the reply into a new object, whose Msg can then be read.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 品牌一键投放商场 */
public class DeliveryMallInfo extends BaseBean {

	private static final long serialVersionUID = 3126994672321212875L;
	private int brandId;
	private int projectId;
	private String requester = "";
	/**
	 * The capitalised name matches the reply's "Msg" key, which is the name Gson uses to fill this
	 * field.
	 */
	private String Msg = "";

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}
	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}
	public void setRequester(String requester) {
		this.requester = requester;
	}
	public String getMsg() {
		return Msg;
	}
	@Override
	public DeliveryMallInfo gsonParse(JSONObject json) throws JSONException {
		return GsonUtils.getIntance().fromJson(json.toString(), DeliveryMallInfo.class);
	}
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("brandId", brandId);
			json.put("projectId", projectId);
			json.put("requester", requester);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
