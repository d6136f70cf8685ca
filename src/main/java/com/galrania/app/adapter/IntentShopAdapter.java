/*
 * Binds a list of BrandDeliveryDetailInfo to item_delivery rows, one row per entry. Each row shows
 * the project, shop number, area, date and order state. A ViewHolder is built and injected once
 * per inflated row and kept in the row's tag, so a recycled row skips inflation and view lookup
 * and only has its texts reset.
 */
package com.galrania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.bean.BrandDeliveryDetailInfo;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

/**
 * 投递详情-意向铺位/意向商场列表的适配器
 */
public class IntentShopAdapter extends BaseAdapter {
	private List<BrandDeliveryDetailInfo> list;
	private LayoutInflater inflater;

	public IntentShopAdapter(Context context, List<BrandDeliveryDetailInfo> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public BrandDeliveryDetailInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandDeliveryDetailInfo info = list.get(position);
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			// The parent is passed with attachToRoot false so the row takes the parent's layout
			// params, while the list view itself adds the row.
			convertView = inflater.inflate(R.layout.item_delivery, parent, false);
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_project_name.setText(info.getProjectName());
		// This is set on every bind, not only on inflate, so no row in this list ever shows or
		// reserves space for the brand line.
		vh.tv_brand_name.setVisibility(View.GONE);
		vh.tv_shop_num.setText(info.getShopNo());
		vh.tv_shop_area.setText(info.getShopArea());
		vh.tv_time.setText(info.getAttentionDate());
		vh.tv_state.setText(info.getOrderState());
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.tv_project_name)
		TextView tv_project_name;
		@ViewInject(R.id.tv_brand_name)
		TextView tv_brand_name;
		@ViewInject(R.id.tv_shop_num)
		TextView tv_shop_num;
		@ViewInject(R.id.tv_shop_area)
		TextView tv_shop_area;
		@ViewInject(R.id.tv_time)
		TextView tv_time;
		@ViewInject(R.id.tv_state)
		TextView tv_state;
	}
}
