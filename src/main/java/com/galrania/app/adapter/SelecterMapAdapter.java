/*
 * Map selection list. It behaves exactly like SelecterCategoryAdapter and starts with nothing
 * selected.
 */
package com.galrania.app.adapter;

import android.content.Context;

import java.util.List;

/**
 * 地图选择列表的适配器，与SelecterCategoryAdapter相同
 */
public class SelecterMapAdapter extends SelecterCategoryAdapter {

	public SelecterMapAdapter(Context context, List<String> list) {
		super(context, list);
	}
}
