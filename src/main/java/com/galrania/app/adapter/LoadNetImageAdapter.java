/*
 * Shows a grid of image URLs. Each cell is an item_published_grida view whose image is loaded
 * through PictureLoaderByWiFi. If setWidthHeight has been given a size, each newly inflated cell's
 * image view is resized from that dp size to pixels. The holder in the cell's tag keeps the image
 * view, so recycled cells reuse it.
 */
package com.galrania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrania.app.R;
import com.galrania.app.utils.DensityUtils;
import com.galrania.app.utils.PictureLoaderByWiFi;

import java.util.List;

/**
 * 发布-修改时显示服务器上已有图片的网格
 */
public class LoadNetImageAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;
	private LayoutInflater inflater;
	/**
	 * Cell size in dp. Both values stay 0 until setWidthHeight is called, and a 0 in either one
	 * keeps the size from the layout file.
	 */
	float width, height;

	public LoadNetImageAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置图片的宽高，单位dp；须在网格绘制前调用
	 */
	public void setWidthHeight(float width, float height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			// The size is applied only when a cell is first inflated, and recycled cells keep the
			// size they got then. Calling setWidthHeight(80, 80) after the grid is drawn therefore
			// affects only cells inflated later.
			if (width != 0 && height != 0) {
				// This cast needs the image's parent in item_published_grida to be a LinearLayout;
				// any other parent type throws ClassCastException here.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
				lp.width = DensityUtils.dp2px(context, width);
				lp.height = DensityUtils.dp2px(context, height);
				holder.image.setLayoutParams(lp);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Loading runs on every bind, recycled cells included, with the URL for the current
		// position.
		PictureLoaderByWiFi.loadNetPic(context, list.get(position), holder.image);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
	}
}
