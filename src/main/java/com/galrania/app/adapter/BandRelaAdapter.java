/*
 * Adapts BandDetialInfo items to RelaTitleAdapter by supplying each item's title; all row handling
 * is left to the base class.
 */
package com.galrania.app.adapter;

import android.content.Context;

import com.galrania.app.bean.BandDetialInfo;

import java.util.List;

/**
 * 品牌详情-相关资讯的适配器
 */
public class BandRelaAdapter extends RelaTitleAdapter<BandDetialInfo> {

	public BandRelaAdapter(Context context, List<BandDetialInfo> list) {
		super(context, list);
	}

	@Override
	protected String getTitle(BandDetialInfo info) {
		return info.getTitle();
	}
}
