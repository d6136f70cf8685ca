/*
 * Request bean for checking, adding and cancelling a favourite. build sends the item id, the user
 * name and the type code, and no reply is parsed here.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 收藏：判断、添加、取消收藏共用；type 0 项目，1 品牌，2 加盟，4 资讯，6 商场 */
public class CollectInfo extends BaseBean {

	private static final long serialVersionUID = -1259816933468489081L;
	private int id;
	private String username = "";
	private String type = "";

	public void setId(int id) {
		this.id = id;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setType(String type) {
		this.type = type;
	}
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("username", username);
			// The type is sent as a string, such as "1" for a brand, not as a number.
			json.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
