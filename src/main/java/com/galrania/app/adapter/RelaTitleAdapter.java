/*
 * Base adapter for lists whose rows show only a title. It holds the list, inflates item_relative,
 * keeps the injected holder in each row's tag, and calls the subclass's getTitle for each row's
 * text. The three subclasses shown each override only getTitle, and each reads one getter from its
 * own bean.
 */
package com.galrania.app.adapter;

import android.content.Context;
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
 * 相关资讯/相关品牌等只显示标题的列表的适配器，子类给出每项的标题
 */
public abstract class RelaTitleAdapter<T> extends BaseAdapter {
	private List<T> list;
	private LayoutInflater inflater;

	public RelaTitleAdapter(Context context, List<T> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Called on every bind with the item at that position. The result goes straight to setText, so
	 * a null title shows as empty text.
	 */
	protected abstract String getTitle(T info);

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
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
			convertView = inflater.inflate(R.layout.item_relative, parent, false);
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_title.setText(getTitle(list.get(position)));
		return convertView;
	}

	/**
	 * A static holder does not depend on the type parameter T and keeps no reference to the
	 * adapter.
	 */
	static class ViewHolder {
		@ViewInject(R.id.tv_title)
		TextView tv_title;
	}
}
