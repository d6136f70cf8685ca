/*
 * Binds vacant-shop entries of type ShoppingMallDetialInfo to item_emptyshopinfo rows, with the
 * list given at construction or later through setData. getView inflates a row and injects its
 * ViewHolder only when no recycled view is passed. It then fills in the shop number, area,
 * handover date with lease term, and leasing format. The tv_rent label is shown only for status
 * "23".
 */
package com.galrania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.bean.ShoppingMallDetialInfo;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

//空铺列表的适配器

public class EmptyShopInfoAdapter extends BaseAdapter {
	private Context context;
	private List<ShoppingMallDetialInfo> list;
	private LayoutInflater inflater;

	public EmptyShopInfoAdapter(Context context, List<ShoppingMallDetialInfo> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * list is null until setData is called, and getCount reports 0 until then.
	 */
	public EmptyShopInfoAdapter(Context c) {
		this.context = c;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 设置数据
	 */
	public void setData(List<ShoppingMallDetialInfo> list) {
		// Only swaps the reference; the list view redraws with the new rows after
		// notifyDataSetChanged is called on this adapter.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public ShoppingMallDetialInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShoppingMallDetialInfo info = list.get(position);
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_emptyshopinfo, parent, false);
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		//店铺号
		vh.tv_shop_num.setText(info.getShopNo());
		//面积
		vh.tv_area.setText(info.getShopArea());
		//交铺时间和租期
		vh.tv_time_rent.setText("交铺时间：" + info.getCareShopDateTime() +"  租期：" + info.getRentYear());
		//招租业态
		vh.tv_yetai.setText("招租业态：" + info.getRentFormat());
		
		// Calling equals on the literal keeps a null status from throwing. A null status or any
		// value other than "23" hides tv_rent with GONE, which removes its space from the row.
		if("23".equals(info.getShopStatus())){
			vh.tv_rent.setVisibility(View.VISIBLE);
		}else{
			vh.tv_rent.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.tv_shop_num)
		TextView tv_shop_num;		//店铺号
		@ViewInject(R.id.tv_area)
		TextView tv_area;		    //面积
		@ViewInject(R.id.tv_time_rent)
		TextView tv_time_rent;		//交铺时间和租期
		@ViewInject(R.id.tv_yetai)
		TextView tv_yetai;	        //招租业态
		@ViewInject(R.id.tv_rent)
		TextView tv_rent;	        //租完
	}
}
