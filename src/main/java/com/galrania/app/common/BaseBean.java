/*
 * Holds the paging fields every JSON-backed bean shares (page 1 and 10 per page by default) plus a
 * message. build() puts those paging fields into a new JSONObject, and buildWithoutPageInfo()
 * removes them again.
 */
package com.galrania.app.common;

import com.galrania.app.framework.BusinessBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBean extends BusinessBean {
	private static final long serialVersionUID = -9184011662962386443L;
	private int pageNumber = 1;
	private int pageCount = 10;
	private String message = "";

	public BaseBean parse(String message) {
		return null;
	};

	public BaseBean gsonParse(JSONObject json) throws JSONException {
        return null;
    }

	public void parse(JSONObject json) {

	};

	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("pageNumber", this.pageNumber);
			json.put("pageCount", this.pageCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	};

	/**
	 * Calls build() through virtual dispatch, so an overriding build() supplies the fields; only
	 * the pageNumber and pageCount keys are then removed.
	 */
	public JSONObject buildWithoutPageInfo() {
		JSONObject json = build();
		json.remove("pageNumber");
		json.remove("pageCount");

		return json;
	};

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
