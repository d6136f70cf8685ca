/*
 * Feeds a ListView with one row per MoreEmptyShopInfo from item_emptyshopinfo, showing shop
 * number, area, hand-over time with rent period, rent format, and a tv_rent marker that depends on
 * the row's status. The list comes from the constructor or setData; until one is given, the
 * adapter reports no rows.
 */
package com.galrania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.bean.MoreEmptyShopInfo;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

public class EmptyShopListAdapter extends BaseAdapter {

	private List<MoreEmptyShopInfo> list;
	private LayoutInflater inflater;
	private Context context;

	public EmptyShopListAdapter(Context context, List<MoreEmptyShopInfo> list) {
		this.context = context;
		this.list = list;
		// Fetched once here and reused by every getView call.
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	
	public EmptyShopListAdapter(Context context) {
		this.context = context;
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * 刷新内容
	 * @param list
	 */
	public void setData(List<MoreEmptyShopInfo> list){
		// Only the reference is swapped; the ListView redraws after the caller calls
		// notifyDataSetChanged.
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list, as the one-argument constructor leaves it, counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public MoreEmptyShopInfo getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MoreEmptyShopInfo info=list.get(position);
		ViewHolder viewHolder=null;
		// A recycled row already carries its ViewHolder as its tag, so inflation and injection
		// happen only for fresh rows.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_emptyshopinfo, parent, false);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		viewHolder.tv_shop_num.setText(info.getShopNo());
		viewHolder.tv_area.setText(info.getShopArea());
		viewHolder.tv_time_rent.setText("交铺时间："+info.getCareShopDateTime()+"  "+"租期："+info.getRentYear());
		viewHolder.tv_yetai.setText("招租业态："+info.getRentFormat());
		// Both branches set visibility because a recycled row keeps the previous row's state;
		// calling equals on the literal also lets a null status just hide the marker.
		if ("23".equals(info.getShopStatus())) {
			viewHolder.tv_rent.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tv_rent.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder {
		@ViewInject(R.id.tv_shop_num) TextView tv_shop_num ;
		@ViewInject(R.id.tv_area) TextView tv_area ;
		@ViewInject(R.id.tv_time_rent) TextView tv_time_rent ;
		@ViewInject(R.id.tv_yetai) TextView tv_yetai ;
		@ViewInject(R.id.tv_rent) TextView tv_rent ;
	}
}
