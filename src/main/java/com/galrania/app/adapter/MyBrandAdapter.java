/*
 * Binds MyBrandInfo entries to item_my_brand rows, showing brand name, getYeTai text, required
 * area, a status label with its own colour, and an iv_direct icon when isIsDirect is true. Data
 * comes from the constructor or setData, and the adapter has no rows until a list is set.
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
import com.galrania.app.bean.MyBrandInfo;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

public class MyBrandAdapter extends BaseAdapter {

	private List<MyBrandInfo> list;
	private LayoutInflater inflater;
	private Context context;

	public MyBrandAdapter(Context context, List<MyBrandInfo> list) {
		this.context = context;
		this.list = list;
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	
	public MyBrandAdapter(Context context) {
		this.context = context;
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * 刷新内容
	 * @param list
	 */
	public void setData(List<MyBrandInfo> list){
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reads as zero rows, so the one-argument constructor can be used before data
		// arrives.
		return list == null ? 0 : list.size();
	}

	@Override
	public MyBrandInfo getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyBrandInfo info=list.get(position);
		ViewHolder viewHolder=null;
		// Only a fresh row is inflated and injected; a recycled row gets its holder back from the
		// tag.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_my_brand, parent, false);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		viewHolder.tv_name.setText(info.getBrandName());
		viewHolder.tv_yetai.setText("业态："+info.getYeTai());
		viewHolder.tv_area.setText("需求面积："+info.getArea());
		// Codes 30, 31 and 32 each set their own label and colour (blue, text_gray, green); any
		// other code leaves tv_state untouched, so a recycled row keeps the previous row's text
		// and colour.
		switch (info.getStatus()) {
		case 30:
			viewHolder.tv_state.setText("待审核");
			viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.blue));
			break;
		case 31:
			viewHolder.tv_state.setText("未通过");
			viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.text_gray));
			break;
		case 32:
			viewHolder.tv_state.setText("已发布");
			viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.green));
			break;
		default:
			break;
		}
	  // Both branches set visibility so a recycled row does not keep the icon from an earlier
	  // item.
	  if(info.isIsDirect()){
		  viewHolder.iv_direct.setVisibility(View.VISIBLE);
	  }else {
		viewHolder.iv_direct.setVisibility(View.GONE);
	}
		return convertView;
	}
	
	class ViewHolder {
		@ViewInject(R.id.tv_name) TextView tv_name;
		@ViewInject(R.id.tv_yetai) TextView tv_yetai;
		@ViewInject(R.id.tv_area)TextView tv_area;
		@ViewInject(R.id.tv_state)TextView tv_state;
		@ViewInject(R.id.iv_direct)ImageView iv_direct;
	}

}
