/*
 * Feeds a ListView with project rows built from ProjectTwoInfo items, using the item_like layout.
 * getView reuses views through a ViewHolder kept in the view tag. It fills the name, opening time,
 * area, type, attention count and a province-city pair, and loads the row image through
 * PictureLoaderByWiFi. The two VIP flags on each item decide whether a badge shows and which image
 * it uses.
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
import com.galrania.app.bean.ProjectTwoInfo;
import com.galrania.app.utils.PictureLoaderByWiFi;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

/**
 * 项目列表的适配器
 */

public class ProjectAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * A null list counts as zero rows in getCount, but getItem and getView index it directly.
     */
    private List<ProjectTwoInfo> list;

    public ProjectAdapter(Context context, List<ProjectTwoInfo> lstProject) {
        this.context = context;
        this.list = lstProject;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Leaves the list null until setData is called, so no rows show meanwhile.
     */
    public ProjectAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only replaces the reference, so notifyDataSetChanged must follow for the view to update.
     */
    public void setData(List<ProjectTwoInfo> lstProject) {
        this.list = lstProject;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ProjectTwoInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ProjectTwoInfo info = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_like, parent, false);
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(info.getName());
        viewHolder.tv_open_time.setText("开业：" + info.getOpenTime());
        // The acreage gets a square-meter unit appended, so a value of 120 shows as 120 followed
        // by ㎡ after the label.
        viewHolder.tv_area.setText("面积：" + info.getAcreage() + "㎡");
        viewHolder.tv_type.setText("类型：" + info.getType());
        viewHolder.tv_follow.setText("关注：" + info.getAttention());
        // Province and city are joined with a hyphen, so A and B give A-B after the label.
        viewHolder.tv_city.setText("城市：" + info.getSheng() + "-" + info.getCiyt());
        // The layout's price field is hidden on every row, and this adapter never writes text to
        // it.
        viewHolder.tv_price.setVisibility(View.GONE);
        PictureLoaderByWiFi.loadNetPic(context, info.getImgUrl(), viewHolder.iv_image);

        // With both flags at 0 the badge becomes INVISIBLE, which keeps its space so row text
        // stays aligned. Otherwise the badge is made visible.
        if (info.getIsBlueVip() == 0 && info.getIsYellowVip() == 0) {
            viewHolder.iv_v.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_v.setVisibility(View.VISIBLE);
            if (info.getIsBlueVip() == 1) {
                viewHolder.iv_v.setImageResource(R.drawable.ic_v_blue);
            }
            // The yellow check runs after the blue one, so an item with both flags at 1 ends up
            // with the yellow badge.
            if (info.getIsYellowVip() == 1) {
                viewHolder.iv_v.setImageResource(R.drawable.ic_v_yellow);
            }
        }

        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.iv_image)
        ImageView iv_image;
        @ViewInject(R.id.iv_v)
        ImageView iv_v;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_open_time)
        TextView tv_open_time;
        @ViewInject(R.id.tv_area)
        TextView tv_area;
        @ViewInject(R.id.tv_type)
        TextView tv_type;
        @ViewInject(R.id.tv_price)
        TextView tv_price;
        @ViewInject(R.id.tv_city)
        TextView tv_city;
        @ViewInject(R.id.tv_follow)
        TextView tv_follow;
    }
}
