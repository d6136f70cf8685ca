/*
 * Wraps a method name and its argument object into the envelope {"method": ..., "args": ...} made
 * by buildRequest. Both values come from the constructor and can be replaced through the setters
 * before the envelope is built.
 */
package com.galrania.app.bean;

import com.galrania.app.framework.BusinessBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBean extends BusinessBean {
	private static final long	serialVersionUID	= -3344660866165147644L;
	
	private String method = "";
	private JSONObject param = null;
	
	public RequestBean(String method, JSONObject param) {
		this.method = method;
		this.param = param;
	}
	
	public String getMethod() {
		return method;
	}
	
	public void setMethod(String method) {
		this.method = method;
	}
	
	/**
	 * Declared to return Object even though the stored value is a JSONObject or null, so callers
	 * must cast.
	 */
	public Object getParam() {
		return param;
	}
	
	public void setParam(JSONObject param) {
		this.param = param;
	}
	
	/**
	 * Unlike the bean build methods, this one returns null when put fails, so callers must check
	 * for null. A null param leaves args out of the envelope.
	 */
	public JSONObject buildRequest() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("method", method);
			obj.put("args", param);
		} catch (JSONException e) {
			e.printStackTrace();
			obj = null;
		}
		return obj;
	}
}
