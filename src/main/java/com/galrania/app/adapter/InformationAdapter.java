/*
 * Binds news items to rows showing an image, title, content excerpt, type and relative time. The
 * list can be given at construction or swapped later with setData; the adapter holds that list and
 * reads it on every call. Row views are cached in a ViewHolder in each row's tag, and images go
 * through PictureLoaderByWiFi with the stored context.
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
import com.galrania.app.bean.InformationInfo;
import com.galrania.app.utils.PictureLoaderByWiFi;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

/**
 * 资讯列表的适配器
 */
public class InformationAdapter extends BaseAdapter {
	/**
	 * Kept for the image loader; the inflater is made from it once.
	 */
	private Context context;
	private List<InformationInfo> list;
	private LayoutInflater inflater;

	public InformationAdapter(Context context, List<InformationInfo> list) {
		// The one-argument constructor sets the context and inflater, so this constructor only
		// adds the list.
		this(context);
		this.list = list;
	}

	public InformationAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list itself; the caller calls notifyDataSetChanged.
	 */
	public void setData(List<InformationInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// Until setData or the list constructor supplies a list, the adapter counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public InformationInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InformationInfo info = list.get(position);
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_information, parent, false);
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_title.setText(info.getTitle());
		vh.tv_content.setText(info.getContentSub());
		vh.tv_type.setText(info.getType());
		vh.tv_time.setText(info.getDateTimeDiff());
		// Called on every bind, including recycled rows, so the image view always receives the
		// current item's URL.
		PictureLoaderByWiFi.loadNetPic(context, info.getImgUrl(), vh.iv_image);
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.iv_image)
		ImageView iv_image;
		@ViewInject(R.id.tv_title)
		TextView tv_title;
		@ViewInject(R.id.tv_content)
		TextView tv_content;
		@ViewInject(R.id.tv_type)
		TextView tv_type;
		@ViewInject(R.id.tv_time)
		TextView tv_time;
	}
}
