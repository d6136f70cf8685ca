/*
 * Turns an industry-category response into one flat list in which each top-level entry is followed
 * by its sub-entries, linked to their parent by parentValue. Only the static parseYetaiData does
 * any parsing; the instance parse leaves the object unchanged and build returns an empty object.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 业态信息 */
public class YetaiInfo extends BaseBean {
	private static final long serialVersionUID = 3017320830672300545L;

	private String name = "";// 行业名称
	private String value = "";// 行业code
	private String parentValue = "";// 行业的父value

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getParentValue() {
		return parentValue;
	}

	public void setParentValue(String parentValue) {
		this.parentValue = parentValue;
	}

	@Override
	public void parse(JSONObject json) {

	}

	@Override
	public JSONObject build() {
		return new JSONObject();
	}

	/** 请求行业信息返回的数据 包含上下文的关系 */
	public static List<YetaiInfo> parseYetaiData(String yetaiData) {
		List<YetaiInfo> lstYetai = new ArrayList<YetaiInfo>();
		try {
			JSONObject yetai = new JSONObject(yetaiData);
			if (yetai.has("Byt")) {
				JSONArray bigArr = yetai.getJSONArray("Byt");
				int length = bigArr.length();
				for (int i = 0; i < length; i++) {
					JSONObject bigObj = bigArr.getJSONObject(i);
					YetaiInfo bigInfo = new YetaiInfo();
					if (bigObj.has("value")) {
						bigInfo.setValue(bigObj.getString("value"));
					}
					if (bigObj.has("name")) {
						bigInfo.setName(bigObj.getString("name"));
					}
					// The parent is added before its children, so the list runs parent, its
					// children, then the next parent. For example, Byt [{value "A", Syt [{value
					// "A1"}, {value "A2"}]}] gives A, A1 and A2, and both children get parentValue
					// "A".
					lstYetai.add(bigInfo);
					if (bigObj.has("Syt")) {
						JSONArray smallArr = bigObj.getJSONArray("Syt");
						int len = smallArr.length();
						for (int j = 0; j < len; j++) {
							YetaiInfo smallInfo = new YetaiInfo();
							// A parent without a value key leaves its children with an empty
							// parentValue, so they can't be told apart from top-level entries by
							// that field.
							smallInfo.setParentValue(bigInfo.getValue());
							JSONObject smallObj = smallArr.getJSONObject(j);
							if (smallObj.has("value")) {
								smallInfo
										.setValue(smallObj.getString("value"));
							}
							if (smallObj.has("name")) {
								smallInfo.setName(smallObj.getString("name"));
							}
							lstYetai.add(smallInfo);
						}
					}
				}
			}
		} catch (JSONException e) {
			// Malformed text yields the entries read before the failure, possibly none; the
			// returned list itself is never null.
			e.printStackTrace();
		}
		return lstYetai;
	}
}
