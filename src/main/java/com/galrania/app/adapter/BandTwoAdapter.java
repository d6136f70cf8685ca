/*
 * Binds BandTwoInfo brand entries to item_band_join rows, reusing recycled rows through a
 * ViewHolder stored in the view tag. Each getView call reads the entry at its position and
 * rewrites name, area, type, region and attention count, so a recycled row never keeps old text in
 * those fields. It also loads the logo and sets the recommendation and verified badges. The list
 * is fixed at construction.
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
import com.galrania.app.bean.BandTwoInfo;
import com.galrania.app.utils.PictureLoaderByWiFi;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

/**
 * Name: BandTwoAdapter
 * 品牌列表2
 */
public class BandTwoAdapter extends BaseAdapter {

	private Context context;
	private List<BandTwoInfo> list;
	private LayoutInflater inflater;


	public BandTwoAdapter(Context context, List<BandTwoInfo> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list yields 0 rows, so the list view does not call getView or getItem.
		return list == null ? 0 : list.size();
	}

	@Override
	public BandTwoInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BandTwoInfo info = list.get(position);
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			// Inflating with parent and false gives the row the parent's layout params without
			// attaching it, because the list view adds rows itself.
			convertView = inflater.inflate(R.layout.item_band_join, parent, false);
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// 品牌名称
		vh.tv_name.setText(info.getOperatingNames());
		//需求面积
		vh.tv_area.setText("需求面积：" +info.getArea());
		//业态
		vh.tv_type.setText(info.getYeTai());
		//拓展区域
		vh.tv_city.setText("拓展区域：" + info.getExpandArea());
		//关注
		vh.tv_attention.setText("关注：" + info.getAttention());
		//图片
		PictureLoaderByWiFi.loadNetPic(context, info.getComSign(),vh.iv_image);

		//是否推荐
		int tuijianId = info.getTuijian();
		switch ( tuijianId) {
		case 0: 					//不推荐
			vh.iv_v.setVisibility(View.INVISIBLE);
			break;
		case 1: 					//基础推荐
			vh.iv_v.setVisibility(View.VISIBLE);
			vh.iv_v.setImageResource(R.drawable.ic_v_yellow);
			break;
		case 2:						//金牌推荐
			vh.iv_v.setVisibility(View.VISIBLE);
			vh.iv_v.setImageResource(R.drawable.ic_golden);
			break;
			}
		//是否认证
		boolean isVeracity = info.isIsVeracity();
		// The verified mark is hidden with INVISIBLE rather than GONE, so the row keeps the same
		// layout space either way.
		if(isVeracity){
			vh.iv_veracity.setVisibility(View.VISIBLE);
		}else{
			vh.iv_veracity.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.iv_image)
		ImageView iv_image;			//图片
		@ViewInject(R.id.iv_v)
		ImageView iv_v;				//是否推荐
		@ViewInject(R.id.iv_veracity)
		ImageView iv_veracity;		//认证
		@ViewInject(R.id.tv_name)
		TextView tv_name;			//名称
		@ViewInject(R.id.tv_city)
		TextView tv_city;			//城市
		@ViewInject(R.id.tv_area)
		TextView tv_area;			//面积
		@ViewInject(R.id.tv_type)
		TextView tv_type;		// 类型
		@ViewInject(R.id.tv_attention)
		TextView tv_attention;		//关注
	}
}
