/*
 * Sends a userid and reads back an integer Code from the reply. Code keeps its previous value, 0
 * for a new object, when the reply is null or has no "Code" key.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PswFindInfo extends BaseBean{
	private static final long serialVersionUID = 40584441499382084L;
	private String userid;
	private int Code;
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}
	@Override
	public void parse(JSONObject json) {
		try {
			if(json != null){
				if(json.has("Code")){
					Code = json.getInt("Code");
				}
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			// Only userid is sent; Code never goes into the request.
			json.put("userid", userid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
