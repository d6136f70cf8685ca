/*
 * Shows one row per JoinInfo in the item_like layout, filling brand name, getYeTai text, required
 * area, investment budget and follow count, and loading the brand logo through
 * PictureLoaderByWiFi. The layout's tv_price and tv_area are hidden for this list. Three badges
 * depend on row fields: a golden badge for brand level 1, iv_believable for IsAuth "1", and
 * iv_veracity for IsScouts 1.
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
import com.galrania.app.bean.JoinInfo;
import com.galrania.app.utils.PictureLoaderByWiFi;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

public class JoinAdapter extends BaseAdapter {

	private List<JoinInfo> list;
	private LayoutInflater inflater;
	private Context context;

	public JoinAdapter(Context context, List<JoinInfo> list) {
		this.context = context;
		this.list = list;
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	
	public JoinAdapter(Context context) {
		this.context = context;
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * 刷新内容
	 * @param list
	 */
	public void setData(List<JoinInfo> list){
		// Replaces the reference only; the list redraws once notifyDataSetChanged is called.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public JoinInfo getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final JoinInfo info=list.get(position);
		ViewHolder viewHolder=null;
		// Inflation and injection run only for fresh rows; recycled rows return their holder
		// through the tag.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_like, parent, false);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		viewHolder.tv_name.setText(info.getBrandName());
		viewHolder.tv_open_time.setText(info.getYeTai());//业态设置
		viewHolder.tv_type.setText("需求面积："+info.getArea());
		viewHolder.tv_city.setText("投资预算："+info.getInvestmentAmount());
		// Hidden on every bind, since each row shares the same layout.
		viewHolder.tv_price.setVisibility(View.GONE);
		viewHolder.tv_follow.setText("关注："+info.getAttention());
		viewHolder.tv_area.setVisibility(View.GONE);
		PictureLoaderByWiFi.loadNetPic(context, info.getBrandLogo(), viewHolder.iv_image);//设置图片
		// Brand level and scout flag go through Integer.parseInt, so a null or non-numeric value
		// throws NumberFormatException and the row is not built; for example "1" shows the golden
		// badge and "2" hides it.
		int brand = Integer.parseInt(info.getBrandLevel());
		if (brand == 1) {
			viewHolder.iv_v.setVisibility(View.VISIBLE);
			viewHolder.iv_v.setImageResource(R.drawable.ic_golden);
		} else {
			viewHolder.iv_v.setVisibility(View.GONE);
		}
		if("1".equals(info.getIsAuth())){
			viewHolder.iv_believable.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_believable.setVisibility(View.GONE);
		}
		
		int scouts = Integer.parseInt(info.getIsScouts());
		if(scouts == 1){
			viewHolder.iv_veracity.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the scout badge's space, while the other two badges use GONE and
			// collapse.
			viewHolder.iv_veracity.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	class ViewHolder {
		@ViewInject(R.id.tv_name) TextView tv_name;
		@ViewInject(R.id.tv_type) TextView tv_type;
		@ViewInject(R.id.tv_area) TextView tv_area;
		@ViewInject(R.id.iv_image) ImageView iv_image;
		@ViewInject(R.id.tv_open_time) TextView tv_open_time;
		@ViewInject(R.id.tv_city) TextView tv_city;
		@ViewInject(R.id.tv_price) TextView tv_price;
		@ViewInject(R.id.tv_follow) TextView tv_follow;
		@ViewInject(R.id.iv_veracity) ImageView iv_veracity;
		@ViewInject(R.id.iv_v) ImageView iv_v;
		@ViewInject(R.id.iv_believable) ImageView iv_believable;
	}
}
