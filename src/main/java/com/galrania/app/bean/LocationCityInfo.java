/*
 * Holds a city's name and pinyin for local storage. Both start as "".
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

/** 本地保存的城市：名称和拼音 */
public class LocationCityInfo extends BaseBean {

	private static final long serialVersionUID = 1263448205795632101L;
	private String name = "";
	private String pinyin = "";

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
