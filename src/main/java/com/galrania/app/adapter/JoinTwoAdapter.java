/*
 * Lists JoinTwoInfo entries in item_band_join, binding brand name, investment budget, getYeTai
 * text, extend area, follow count and a logo loaded through PictureLoaderByWiFi. The list is fixed
 * at construction and there is no setData, so the adapter shows whatever that list holds when it
 * is notified. Level, scout and auth fields switch the three badge icons.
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
import com.galrania.app.bean.JoinTwoInfo;
import com.galrania.app.utils.PictureLoaderByWiFi;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

public class JoinTwoAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<JoinTwoInfo> list;
	public JoinTwoAdapter(Context context,List<JoinTwoInfo> list) {
		this.context = context;
		this.list=list;
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	@Override
	public int getCount() {
		// A null list yields zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public JoinTwoInfo getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final JoinTwoInfo info=list.get(position);
		ViewHolder viewHolder=null;
		// Only a fresh row is inflated and injected; a recycled one hands back its holder from the
		// tag.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_band_join, parent, false);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		viewHolder.tv_name.setText(info.getBrandName());
		viewHolder.tv_area.setText("投资预算："+info.getInvestmentAmount());
		viewHolder.tv_type.setText(info.getYeTai());
		viewHolder.tv_city.setText("加盟区域："+info.getExtendArea());
		viewHolder.tv_attention.setText("关注："+info.getAttention());
		PictureLoaderByWiFi.loadNetPic(context, info.getBrandLogo(), viewHolder.iv_image);
		// Level 1 shows the golden badge and any other number leaves it INVISIBLE, keeping its
		// space; text that is not a number makes parseInt throw.
		int brand = Integer.parseInt(info.getBrandLevel());
		if (brand == 1) {
			viewHolder.iv_v.setVisibility(View.VISIBLE);
			viewHolder.iv_v.setImageResource(R.drawable.ic_golden);
		} else {
			viewHolder.iv_v.setVisibility(View.INVISIBLE);
		}
		
		int scouts = Integer.parseInt(info.getIsScouts());
		if(scouts == 1){
			viewHolder.iv_veracity.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_veracity.setVisibility(View.INVISIBLE);
		}
		
		// Compared as a string, so a null auth flag hides the icon.
		if("1".equals(info.getIsAuth())){
			viewHolder.iv_believable.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_believable.setVisibility(View.GONE);
		}
        return convertView;
	}

	/**
	 * The field ids must exist in item_band_join, since ViewUtils.inject fills them when a row is
	 * first inflated.
	 */
	class ViewHolder {
		@ViewInject(R.id.tv_name) TextView  tv_name;
		@ViewInject(R.id.tv_area) TextView tv_area;
		@ViewInject(R.id.tv_type) TextView  tv_type;
		@ViewInject(R.id.tv_city) TextView  tv_city;
		@ViewInject(R.id.iv_veracity)  ImageView iv_veracity;
		@ViewInject(R.id.tv_attention) TextView tv_attention;
		@ViewInject(R.id.iv_image)  ImageView iv_image;
		@ViewInject(R.id.iv_v)  ImageView iv_v;
		@ViewInject(R.id.iv_believable)  ImageView iv_believable;
	}

}
