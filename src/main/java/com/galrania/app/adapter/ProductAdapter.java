/*
 * Binds ProductInfo items to item_product cells, each showing an icon and a name. The icon comes
 * from a resource id stored in the item, not from a URL. A holder is injected once per inflated
 * cell and reused through the view tag.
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
import com.galrania.app.bean.ProductInfo;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

/**
 * 街铺详情-物业条件（图标+名称）的适配器
 */
public class ProductAdapter extends BaseAdapter {
	private List<ProductInfo> list;
	private LayoutInflater inflater;

	public ProductAdapter(Context context, List<ProductInfo> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero cells.
		return list == null ? 0 : list.size();
	}

	@Override
	public ProductInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductInfo info = list.get(position);
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_product, parent, false);
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// getImage is taken as a drawable resource id, so the items must carry ids of drawables
		// packaged with the app.
		vh.iv_image.setImageResource(info.getImage());
		vh.tv_name.setText(info.getName());
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.iv_image)
		ImageView iv_image;
		@ViewInject(R.id.tv_name)
		TextView tv_name;
	}
}
