package com.galrania.app.framework;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The request fields sent as a form and the JSON object the server answered.
 */
public class JsonData {

	private String status = "";
	private HashMap<String, String> requestData = new HashMap<String, String>();
	private JSONObject responseData = null;

	/**
	 * cmdtype is not used, so every call returns an empty JsonData.
	 */
	public static JsonData create(String cmdtype) {
		return new JsonData();
	}

	public HashMap<String, String> getRequestData() {
		return requestData;
	}

	public JSONObject getResponseData() {
		return responseData;
	}

	public void setResponseData(JSONObject responseData) {
		this.responseData = responseData;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The server's text for the reply: "Msg", or "Message" where the reply has no "Msg".
	 */
	public String getMessage() {
		if (responseData == null)
			return "";
		// Gives "" when neither key exists. A "Msg" that is present but empty still wins over
		// "Message".
		return responseData.optString("Msg", responseData.optString("Message"));
	}
}
