/*
 * Pairs an int image value with a name for one property condition; plain data with getters and
 * setters, and no build or parse.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

/** 街铺物业条件：图标和名称 */
public class ProductInfo extends BaseBean {

	private static final long serialVersionUID = -2252488919093857767L;
	private int image;
	private String name = "";

	public int getImage() {
		return image;
	}
	public void setImage(int image) {
		this.image = image;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
