/*
 * Binds the user's MyStreetShopInfo list to item_my_street_shop rows. Each row shows the title,
 * state, area, monthly rent, address and main image. The holder is injected once per inflated row
 * and kept in the tag. The image is requested through PictureLoaderByWiFi with the Context kept by
 * this adapter.
 */
package com.galrania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.bean.MyStreetShopInfo;
import com.galrania.app.utils.PictureLoaderByWiFi;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

/**
 * 我的-街铺列表的适配器
 */
public class MyStreetShopAdapter extends BaseAdapter {
	private Context context;
	private List<MyStreetShopInfo> list;
	private LayoutInflater inflater;

	public MyStreetShopAdapter(Context context, List<MyStreetShopInfo> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public MyStreetShopInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * On each bind, every field of the recycled holder is set again from the item at this
	 * position, so no value from the row's earlier position is left behind.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyStreetShopInfo info = list.get(position);
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_my_street_shop, parent, false);
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_title.setText(info.getStoreInfo_Title());
		vh.tv_state.setText(info.getStore_State());
		// The area and the rent get fixed Chinese labels in front of them. The values are shown
		// exactly as the bean gives them, with no unit or formatting added.
		vh.tv_area.setText("面积：" + info.getStoreInfo_Area());
		vh.tv_monthly_rent.setText("月租金：" + info.getStore_MonthlyRent());
		vh.tv_address.setText(info.getStore_Address());
		// Called on every bind with this row's main image URL, so a recycled row asks for the
		// image of its current item.
		PictureLoaderByWiFi.loadNetPic(context, info.getStoreInfo_MainImg(), vh.iv_image);
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.iv_image)
		ImageView iv_image;
		@ViewInject(R.id.tv_title)
		TextView tv_title;
		@ViewInject(R.id.tv_state)
		TextView tv_state;
		@ViewInject(R.id.tv_area)
		TextView tv_area;
		@ViewInject(R.id.tv_monthly_rent)
		TextView tv_monthly_rent;
		@ViewInject(R.id.tv_address)
		TextView tv_address;
	}
}
