/*
 * Feedback request. build sends the user's contact and the feedback text, and nothing is parsed
 * back.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 意见反馈；userid 为手机号或邮箱 */
public class FeedbackInfo extends BaseBean {

	private static final long serialVersionUID = 2257250426190723784L;
	private String userid = "";
	private String content = "";

	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
