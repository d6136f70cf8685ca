/*
 * A reusable server action configured per instance with a command name, progress text, HTTP method
 * type and fail-parsing flag. build wraps a BaseBean's own build output in a RequestBean with the
 * command name and stores it in the packet under "req". parse runs the base parse, lets the bean
 * read the response data, then copies the server message onto it. Requests or responses that are
 * not BaseBean are left untouched.
 */
package com.galrania.app.action;

import android.content.Context;

import com.galrania.app.bean.RequestBean;
import com.galrania.app.common.BaseAction;
import com.galrania.app.common.BaseBean;
import com.galrania.app.framework.BusinessBean;
import com.galrania.app.framework.Packet;

import java.util.HashMap;

public class CommonAction extends BaseAction {
	/**
	 * Empty by default, so getCmdtype returns "" unless a constructor or setCmdtype provides a
	 * name.
	 */
	public String METHOD_NAME = "";

	public CommonAction(Context context) {
		super(context);
	}

	public CommonAction(Context context, String METHOD_NAME,String progressString) {
		super(context);
		this.METHOD_NAME = METHOD_NAME;
		this.progressString = progressString;
	}

	public CommonAction(Context context, String METHOD_NAME, boolean ishandlerError) {
		super(context, ishandlerError);
		this.METHOD_NAME = METHOD_NAME;
	}

	public CommonAction(Context context, boolean ishandlerError) {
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

	/**
	 * Passed unchanged to setHttpMethod in build.
	 */
	public int methodType = 1;

	public int getMethodType() {
		return methodType;
	}

	public void setMethodType(int methodType) {
		this.methodType = methodType;
	}

	/**
	 * Defaults to true, so the bean parses the response whatever status comes back.
	 */
	private boolean needParseWhenFail = true;
	
	public boolean isNeedParseWhenFail() {
		return needParseWhenFail;
	}
	public void setNeedParseWhenFail(boolean needParseWhenFail) {
		this.needParseWhenFail = needParseWhenFail;
	}
	@Override
	protected void build(BusinessBean req) {
		if (req instanceof BaseBean) {
			BaseBean info = (BaseBean) req;
			
			sendPacket.getPacketInfo().setHttpMethod(getMethodType());
			HashMap<String, String> map=sendPacket.getJsonData().getRequestData();
			map.put("req", new RequestBean(METHOD_NAME, info.build()).buildRequest().toString());
			
		}
	}

	@Override
	protected void parse(Packet packet, BusinessBean res) {
		super.parse(packet, res);
		if (res instanceof BaseBean) {
			BaseBean info = (BaseBean) res;
			try {
				/*一、如果是成功的就正常执行; 二、如果失败，并且设置为需要解析，那么就正常执行*/
				if (packet.getJsonData().getStatus().equals("0")||isNeedParseWhenFail()) {
						info.parse(packet.getJsonData().getResponseData());
					
					}
				 // Inside the same try, so an exception from parse skips setting the message.
				 info.setMessage(packet.getJsonData().getMessage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
