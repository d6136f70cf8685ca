/*
 * Backs the related-information list on a project detail screen, giving RelaTitleAdapter each
 * RelativeInfo's title.
 */
package com.galrania.app.adapter;

import android.content.Context;

import com.galrania.app.bean.RelativeInfo;

import java.util.List;

/**
 * 项目详情-相关资讯的适配器
 */
public class ProjectRelativeAdapter extends RelaTitleAdapter<RelativeInfo> {

	public ProjectRelativeAdapter(Context context, List<RelativeInfo> list) {
		super(context, list);
	}

	@Override
	protected String getTitle(RelativeInfo info) {
		return info.getTitle();
	}
}
