/*
 * Backs the related-items list on an information detail screen: RelaTitleAdapter draws each
 * one-line row, and this class supplies each item's related title.
 */
package com.galrania.app.adapter;

import android.content.Context;

import com.galrania.app.bean.InformationDetailInfo;

import java.util.List;

/**
 * 资讯详情-相关资讯的适配器
 */
public class InformationRelaAdapter extends RelaTitleAdapter<InformationDetailInfo> {

	public InformationRelaAdapter(Context context, List<InformationDetailInfo> list) {
		super(context, list);
	}

	@Override
	protected String getTitle(InformationDetailInfo info) {
		return info.getRelaTitle();
	}
}
