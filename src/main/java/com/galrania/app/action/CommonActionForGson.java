/*
 * Same shape as CommonAction, but the response is mapped with the bean's gsonParse into a separate
 * object. Its fields are then copied onto the caller's bean with ObjectBuilder.copyObject.
 * Differences: build first runs the base build, needParseWhenFail defaults to false, and no server
 * message is copied.
 */
package com.galrania.app.action;

import android.content.Context;

import com.galrania.app.bean.RequestBean;
import com.galrania.app.common.BaseAction;
import com.galrania.app.common.BaseBean;
import com.galrania.app.framework.BusinessBean;
import com.galrania.app.framework.Packet;
import com.galrania.app.utils.ObjectBuilder;

import java.util.HashMap;

public class CommonActionForGson extends BaseAction {
	public String METHOD_NAME = "";

	public CommonActionForGson(Context context) {
		super(context);
	}

	public CommonActionForGson(Context context, String METHOD_NAME, String progressString) {
		super(context);
		this.METHOD_NAME = METHOD_NAME;
		this.progressString = progressString;
	}

	public CommonActionForGson(Context context, String METHOD_NAME, boolean ishandlerError) {
		super(context, ishandlerError);
		this.METHOD_NAME = METHOD_NAME;
	}

	public CommonActionForGson(Context context, boolean ishandlerError) {
		super(context, ishandlerError);
	}

	@Override
	public String getCmdtype() {
		return METHOD_NAME;
	}

	public void setCmdtype(String METHOD_NAME) {
		this.METHOD_NAME = METHOD_NAME;
	}

	public String progressString = "通讯中";

	@Override
	protected String getProgressString() {
		return progressString;
	}

	public void setProgressString(String progressString) {
		this.progressString = progressString;
	}

	public int methodType = 1;

	public int getMethodType() {
		return methodType;
	}

	public void setMethodType(int methodType) {
		this.methodType = methodType;
	}

	/**
	 * With the default false, only status "0" leads to parsing.
	 */
	private boolean needParseWhenFail = false;
	public boolean isNeedParseWhenFail() {
		return needParseWhenFail;
	}
	public void setNeedParseWhenFail(boolean needParseWhenFail) {
		this.needParseWhenFail = needParseWhenFail;
	}
	@Override
	protected void build(BusinessBean req) {
		// Runs before "req" is put, so any "req" value the base build stored is replaced.
		super.build(req);
		if (req instanceof BaseBean) {
			BaseBean info = (BaseBean) req;
			sendPacket.getPacketInfo().setHttpMethod(getMethodType());
			HashMap<String, String> map = sendPacket.getJsonData().getRequestData();
			map.put("req", new RequestBean(METHOD_NAME, info.build()).buildRequest().toString());
		}
	}

	@Override
	protected void parse(Packet packet, BusinessBean res) {
		super.parse(packet, res);
		if (res instanceof BaseBean) {
			BaseBean info = (BaseBean) res;
			try {
				if (packet.getJsonData().getStatus().equals("0")||isNeedParseWhenFail()) {
					// gsonParse returns its result instead of filling info, so the copy below is
					// what puts the values into the caller's bean.
					BaseBean temp = info.gsonParse(packet.getJsonData().getResponseData());
					ObjectBuilder.copyObject(temp, info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
