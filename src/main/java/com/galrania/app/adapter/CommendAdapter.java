/*
 * Binds comment records to rows with a name, time and text, reusing inflated rows through a
 * ViewHolder kept in each row's tag. A null list gives no rows.
 */
package com.galrania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.bean.CommendInfo;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

/**
 * 评论列表的适配器
 */
public class CommendAdapter extends BaseAdapter {
	private List<CommendInfo> list;
	private LayoutInflater inflater;

	public CommendAdapter(Context context, List<CommendInfo> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public CommendInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommendInfo info = list.get(position);
		ViewHolder vh;
		// Only a new row is inflated and injected; recycled rows reuse the holder from their tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_commend, parent, false);
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_name.setText(info.getTitle());// 用户名
		// The time is shown as the raw string from getAddTime.
		vh.tv_time.setText(info.getAddTime());
		vh.tv_content.setText(info.getContent());
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.tv_name)
		TextView tv_name;
		@ViewInject(R.id.tv_time)
		TextView tv_time;
		@ViewInject(R.id.tv_content)
		TextView tv_content;
	}
}
