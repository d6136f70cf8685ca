/*
 * Sends a login request under a fixed command path and fills a LoginInfo from the "data" object of
 * a successful response. Unlike the common actions, it sets no HTTP method type and ignores failed
 * replies.
 */
package com.galrania.app.action;

import android.content.Context;

import com.galrania.app.bean.LoginInfo;
import com.galrania.app.bean.RequestBean;
import com.galrania.app.common.BaseAction;
import com.galrania.app.framework.BusinessBean;
import com.galrania.app.framework.Packet;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginAction extends BaseAction {
	public static final String METHOD_NAME = "api/p/doLogin.do";

	public LoginAction(Context context) {
		super(context);
	}

	public LoginAction(Context context, boolean ishandlerError) {
		super(context, ishandlerError);
	}

	@Override
	public String getCmdtype() {
		return METHOD_NAME;
	}

	@Override
	protected void build(BusinessBean req) {
		// Only LoginInfo beans are sent; any other bean adds no "req" entry.
		if (req instanceof LoginInfo) {
			LoginInfo info = (LoginInfo) req;
			HashMap<String, String> map = sendPacket.getJsonData().getRequestData();
			map.put("req", new RequestBean(METHOD_NAME, info.build()).buildRequest().toString());
		}
	}

	@Override
	protected void parse(Packet packet, BusinessBean res) {
		super.parse(packet, res);
		if (res instanceof LoginInfo) {
			LoginInfo info = (LoginInfo) res;
			try {
				// Only status "0" is parsed, and a missing "data" object throws, which is caught
				// below and leaves info unfilled.
				if (packet.getJsonData().getStatus().equals("0")) {
					JSONObject obj = packet.getJsonData().getResponseData().getJSONObject("data");
					info.parse(obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected String getProgressString() {
		return "登录中";
	}
}
