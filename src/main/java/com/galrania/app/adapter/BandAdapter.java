/*
 * Binds a list of BandInfo brand entries to item_like rows for a list view. getView reuses a row
 * when convertView is given, reading its ViewHolder from the tag; otherwise it inflates item_like
 * and injects the holder once. Each call then rewrites the row's fields from the entry at that
 * position. The list can be given at construction or later through setData.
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
import com.galrania.app.bean.BandInfo;
import com.galrania.app.utils.PictureLoaderByWiFi;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

/**
 * Name: BandAdapter
 * 品牌的适配器
 */
public class BandAdapter extends BaseAdapter {
	private Context context;
	private List<BandInfo> list;
	private LayoutInflater inflater;

	public BandAdapter(Context context, List<BandInfo> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * With this constructor list stays null until setData is called, and getCount reports 0 so no
	 * row is requested.
	 */
	public BandAdapter(Context c) {
		this.context = c;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 设置数据
	 */
	public void setData(List<BandInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public BandInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list is reordered or replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Text fields are set on every call because a reused row still holds the previous entry's
		// values.
		BandInfo info = list.get(position);
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_like, parent, false);
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// 品牌名称
		vh.tv_name.setText(info.getOperatingNames());
		// 业态
		vh.tv_open_time.setText(info.getYeTai());

		// 关注
		vh.tv_area.setText("关注：" + info.getAttention());
		vh.tv_area.setTextColor(context.getResources().getColor(
				R.color.red_dark1));
		// 需求面积
		vh.tv_type.setText("需求面积：" + info.getArea());
		// 拓展区域
		vh.tv_city.setText("拓展区域：" + info.getExpandArea());
		// 图片
		PictureLoaderByWiFi.loadNetPic(context, info.getComSign(), vh.iv_image);

		// 是否推荐
		int tuijianId = info.getTuijian();
		switch (tuijianId) {
		case 0: // 不推荐
			vh.iv_v.setVisibility(View.INVISIBLE);
			break;
		case 1: // 基础推荐
			vh.iv_v.setVisibility(View.VISIBLE);
			vh.iv_v.setImageResource(R.drawable.ic_v_yellow);
			break;
		case 2: // 金牌推荐
			vh.iv_v.setVisibility(View.VISIBLE);
			vh.iv_v.setImageResource(R.drawable.ic_golden);
			break;
		}

		// 是否认证
		boolean isVeracity = info.isIsVeracity();
		if (isVeracity) {
			vh.iv_veracity.setVisibility(View.VISIBLE);
		} else {
			vh.iv_veracity.setVisibility(View.INVISIBLE);
		}
		// tv_price and tv_follow are hidden on every row of this adapter.
		vh.tv_price.setVisibility(View.GONE);
		vh.tv_follow.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.iv_image)
		ImageView iv_image; // 图片
		@ViewInject(R.id.iv_v)
		ImageView iv_v; // 是否推荐
		@ViewInject(R.id.iv_veracity)
		ImageView iv_veracity; // 认证
		@ViewInject(R.id.tv_name)
		TextView tv_name; // 名称
		@ViewInject(R.id.tv_open_time) //业态
		TextView tv_open_time;
		@ViewInject(R.id.tv_city)
		TextView tv_city; // 城市
		@ViewInject(R.id.tv_area)
		TextView tv_area; // 面积
		@ViewInject(R.id.tv_type)
		TextView tv_type; // 类型
		@ViewInject(R.id.tv_price)
		TextView tv_price;
		@ViewInject(R.id.tv_follow)
		TextView tv_follow; // 跟进人
	}
}
