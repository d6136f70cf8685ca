/*
 * Submits one comment. build() puts newsid, lanmu, netname and Content into an inner object, then
 * returns only a wrapper that holds that object as a string. parse() reads the response's "Code"
 * into Code.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CommendPublishInfo extends BaseBean {

	private static final long serialVersionUID = -4347005566640012170L;
	/**
	 * Unset ints go out as 0; netname and Content have no default, so if unset they are null and
	 * org.json leaves those keys out of the inner object.
	 */
	private int newsid;
	private int lanmu;
	private String netname;
	private String Content;
	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}
	public int getNewsid() {
		return newsid;
	}
	public void setNewsid(int newsid) {
		this.newsid = newsid;
	}
	public int getLanmu() {
		return lanmu;
	}
	public void setLanmu(int lanmu) {
		this.lanmu = lanmu;
	}
	public String getNetname() {
		return netname;
	}
	public void setNetname(String netname) {
		this.netname = netname;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	/**
	 * Stays 0 when the response is null or has no "Code".
	 */
	private int Code;
	@Override
	public void parse(JSONObject json) {
		try {
			if(json!=null){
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
		JSONObject jsonData = new JSONObject();
		try {
			json.put("newsid", newsid);
			json.put("lanmu", lanmu);
			json.put("netname", netname);
			json.put("Content", Content);
			// The request body carries the fields as a serialized string under "jsonData"
			jsonData.put("jsonData", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns the wrapper, not json; for newsid 5 the body is
		// {"jsonData":"{\"newsid\":5,...}"}, with the inner fields escaped inside the string.
		return jsonData;
	}

}
