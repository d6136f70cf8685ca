/*
 * Single-choice list of strings. The row at selectPos shows red text and a visible check image,
 * and every other row shows dark gray text with the check hidden. SelecterMapAdapter,
 * SelecterWrongAdapter and SingleSelectAdapter reuse this behaviour unchanged apart from the
 * starting selection.
 */
package com.galrania.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

/**
 * 单选列表（字符串）的适配器，selectPos所在的行显示为选中
 */
public class SelecterCategoryAdapter extends BaseAdapter {
	private List<String> list;
	private LayoutInflater inflater;
	private Resources res;
	/**
	 * -1 matches no position, so no row is selected until setSelectPos is called.
	 */
	private int selectPos = -1;

	public SelecterCategoryAdapter(Context context, List<String> list) {
		this.list = list;
		res = context.getResources();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only stores the position, with no range check, so a position outside the list selects
	 * nothing. The rows change only after notifyDataSetChanged.
	 */
	public void setSelectPos(int pos) {
		selectPos = pos;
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
			convertView = inflater.inflate(R.layout.item_selecter, parent, false);
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_name.setText(list.get(position));
		boolean selected = position == selectPos;
		// The color and the check are set in both branches on every bind. Without that, a recycled
		// row that was once selected would stay red at its new position.
		vh.tv_name.setTextColor(res.getColor(selected ? R.color.red : R.color.gray_dark));
		// INVISIBLE rather than GONE keeps the check image's space, so names stay in place whether
		// or not their row is selected.
		vh.iv_select.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.tv_name)
		TextView tv_name;
		@ViewInject(R.id.iv_select)
		ImageView iv_select;
	}
}
