/*
 * Renders category labels as text rows, coloring the one at typePos red and all the others dark
 * gray. setTypePos only stores the index, so the caller must call notifyDataSetChanged for the
 * colors to update. A null list gives no rows.
 */
package com.galrania.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

/**
 * 分类标签（资讯类型、收藏类型）的适配器，typePos所在的标签显示为选中；初始为第0个，与调用方的初始分类一致
 */
public class InfoTypeAdapter extends BaseAdapter {
	private List<String> list;
	private LayoutInflater inflater;
	private Resources res;
	/**
	 * An index outside the list, such as -1, leaves every label gray.
	 */
	private int typePos = 0;

	public InfoTypeAdapter(Context context, List<String> list) {
		this.list = list;
		res = context.getResources();
		inflater = LayoutInflater.from(context);
	}

	public void setTypePos(int pos) {
		typePos = pos;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_info_type, parent, false);
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_type.setText(list.get(position));
		// The color is set on every bind because rows are recycled; for example, with typePos 2,
		// row 2 is red and rows 0, 1 and 3 are gray.
		vh.tv_type.setTextColor(res.getColor(position == typePos ? R.color.red : R.color.gray_dark));
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.tv_type)
		TextView tv_type;
	}
}
