/*
 * Binds a list of BandDetialInfo items to contact rows showing name, mobile number and responsible
 * area. Each row is inflated once and its text views are injected into a ViewHolder kept in the
 * row's tag, so later binds only set text. A null list yields zero rows.
 */
package com.galrania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.bean.BandDetialInfo;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

/**
 * 品牌详情-联系人列表的适配器（姓名、手机、负责区域）
 */
public class BandLinkmanAdapter extends BaseAdapter {
	private List<BandDetialInfo> list;
	private LayoutInflater inflater;

	public BandLinkmanAdapter(Context context, List<BandDetialInfo> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows nothing.
		return list == null ? 0 : list.size();
	}

	@Override
	public BandDetialInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BandDetialInfo info = list.get(position);
		ViewHolder vh;
		// The first use of a row inflates it and caches the injected holder in its tag; recycled
		// rows reuse that holder.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_linkman, parent, false);
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_name.setText(info.getLinkMan());
		vh.tv_phone.setText(info.getMobile());
		// The area is prefixed with a fixed label, so a null area shows the label followed by
		// "null".
		vh.tv_area.setText("负责区域：" + info.getExpandArea());
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.tv_name)
		TextView tv_name;
		@ViewInject(R.id.tv_phone)
		TextView tv_phone;
		@ViewInject(R.id.tv_area)
		TextView tv_area;
	}
}
