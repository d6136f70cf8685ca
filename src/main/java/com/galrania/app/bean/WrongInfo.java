/*
 * Builds a correction report: username, content and type are always sent, and requestType picks
 * whether the target is identified by projectid or by comid with brandName and contact. Values
 * never set go out as 0 or empty strings.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 纠错：项目、品牌、品牌加盟 */
public class WrongInfo extends BaseBean {

	private static final long serialVersionUID = 1561590186161672408L;
	private String username = "";
	private String content = "";
	private int type;
	private String brandName = "";
	private int comid;
	private String contact = "";
	private int projectid;
	private int requestType;

	public void setUsername(String username) {
		this.username = username;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public void setComid(int comid) {
		this.comid = comid;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public void setProjectid(int projectid) {
		this.projectid = projectid;
	}
	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
	/**
	 * requestType 0 is a project correction (projectid); 1 brand and 2 brand-join corrections send comid,
	 * brandName and contact.
	 */
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("username", username);
			json.put("content", content);
			// type is sent in both shapes; requestType only chooses the keys and is never sent
			// itself.
			json.put("type", type);
			// Only 0 gives the project shape; any other value, such as 3 or -1, takes the else
			// branch, and projectid is then left out.
			if (requestType == 0) {
				json.put("projectid", projectid);
			} else {
				json.put("comid", comid);
				json.put("brandName", brandName);
				json.put("contact", contact);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
