/*
 * SelecterCategoryAdapter with the first row selected from the start. setPos is another name for
 * setSelectPos.
 */
package com.galrania.app.adapter;

import android.content.Context;

import java.util.List;

/**
 * 单选网格的适配器；SingleSelect未点选时返回第0项，所以初始选中第0项
 */
public class SingleSelectAdapter extends SelecterCategoryAdapter {

	public SingleSelectAdapter(Context context, List<String> list) {
		super(context, list);
		setSelectPos(0);
	}

	public void setPos(int pos) {
		setSelectPos(pos);
	}
}
