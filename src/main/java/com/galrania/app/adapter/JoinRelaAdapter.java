/*
 * Backs the related-information list on a join detail screen, giving RelaTitleAdapter each
 * JoinDetialInfo's title as the row text.
 */
package com.galrania.app.adapter;

import android.content.Context;

import com.galrania.app.bean.JoinDetialInfo;

import java.util.List;

/**
 * 加盟详情-相关资讯的适配器
 */
public class JoinRelaAdapter extends RelaTitleAdapter<JoinDetialInfo> {

	public JoinRelaAdapter(Context context, List<JoinDetialInfo> list) {
		super(context, list);
	}

	@Override
	protected String getTitle(JoinDetialInfo info) {
		return info.getTitle();
	}
}
