/*
 * Binds ZhuanQuListInfo items to item_zhuanqu rows, each showing a name and a network image. The
 * holder is injected once per inflated row and reused through the view tag. The image is requested
 * through PictureLoaderByWiFi with the Context kept by this adapter.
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
import com.galrania.app.bean.ZhuanQuListInfo;
import com.galrania.app.utils.PictureLoaderByWiFi;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

/**
 * 商场专区列表的适配器
 */
public class ZhuanQuAdapter extends BaseAdapter {
	private Context context;
	private List<ZhuanQuListInfo> list;
	private LayoutInflater inflater;

	public ZhuanQuAdapter(Context context, List<ZhuanQuListInfo> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public ZhuanQuListInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZhuanQuListInfo info = list.get(position);
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_zhuanqu, parent, false);
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_name.setText(info.getName());
		// Requested on every bind with the current item's URL, so a recycled row asks for its new
		// item's image.
		PictureLoaderByWiFi.loadNetPic(context, info.getImgUrl(), vh.iv_image);
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.iv_image)
		ImageView iv_image;
		@ViewInject(R.id.tv_name)
		TextView tv_name;
	}
}
