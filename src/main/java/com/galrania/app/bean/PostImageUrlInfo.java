/*
 * Handles an image upload request and its reply. build() sends userid and filePath. The reply is
 * decoded by the two static helpers from a raw string, since parse() does nothing. parseImgUrl()
 * returns just the image URL. parseImgUrl2() returns a new bean carrying ImgUrl, Msg and Code.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PostImageUrlInfo extends BaseBean {

	private static final long serialVersionUID = -6707405807288821371L;
	private String imgUrl = "";
	private String userid;
	private String filePath;
	private String Msg = "";
	private int Code;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	/**
	 * Left empty: nothing is read into the instance here, and the static methods below handle
	 * decoding instead.
	 */
	@Override
	public void parse(JSONObject json) {
	}

	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("filePath", filePath);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static String parseImgUrl(String msg) {
		String imgUrl = "";
		try {
			// Text that is not a JSON object throws a JSONException, which is caught, so the
			// method returns "".
			JSONObject json = new JSONObject(msg);
			if (json.has("ImgUrl")) {
				imgUrl = json.getString("ImgUrl");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imgUrl;
	}

	public static PostImageUrlInfo parseImgUrl2(String msg) {
		PostImageUrlInfo info = new PostImageUrlInfo();
		try {
			JSONObject json = new JSONObject(msg);
			if (json.has("ImgUrl")) {
				info.setImgUrl(json.getString("ImgUrl"));
			}
			if (json.has("Msg")) {
				info.setMsg(json.getString("Msg"));
			}
			if (json.has("Code")) {
				// Code stays 0 when the key is missing or the text fails to parse, so 0 also
				// stands for "no code".
				info.setCode(json.getInt("Code"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

}
