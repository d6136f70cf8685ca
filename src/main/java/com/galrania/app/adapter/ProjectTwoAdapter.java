/*
 * Feeds a ListView with project rows from ProjectTwoInfo items and can replace the first row with
 * a banner image. The isZQVisiable setter decides whether position 0 shows the banner loaded from
 * a fixed address instead of that item's data. Every other position shows the normal block. Views
 * from item_project are reused through a tag-held ViewHolder, and the banner's size is set once,
 * when a view is inflated. A normal row shows either a golden badge for a new project, or an
 * investment-target line with a possible blue or yellow VIP badge.
 */
package com.galrania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.bean.ProjectTwoInfo;
import com.galrania.app.utils.DensityUtils;
import com.galrania.app.utils.PictureLoaderByWiFi;
import com.galrania.app.utils.ScreenUtils;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

/**
 * 项目列表的适配器，首项可显示专区图片
 */

public class ProjectTwoAdapter extends BaseAdapter {
    private static final String zqImgUrl="http://m.galrania.com/images/apparea/all.png";
    private Context context;
    private LayoutInflater inflater;

    /**
     * When true, position 0 shows the banner and the item at index 0 is not displayed as a row.
     */
    boolean isZQVisiable = false;
    private List<ProjectTwoInfo> list;

    public ProjectTwoAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ProjectTwoAdapter(Context context, List<ProjectTwoInfo> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the reference only, so call notifyDataSetChanged afterwards.
     */
    public void setData(List<ProjectTwoInfo> list) {
        this.list = list;
    }

    /**
     * Takes effect on the next bind, because the adapter does not refresh itself here.
     */
    public void isZQVisiable(boolean isZQ) {
        this.isZQVisiable = isZQ;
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
            convertView = inflater.inflate(R.layout.item_project, parent, false);
            ViewUtils.inject(viewHolder, convertView);
            //专区图片宽为屏幕宽减24dp，高为宽的1/3
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int dp24 = DensityUtils.dp2px(context, 24);
            // The width is the screen width minus 24dp, and the height is a third of that. On a
            // 1080px screen at density 3, 24dp is 72px, which gives 1008 by 336px.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth-dp24,(screenWidth-dp24)*1/3);
            viewHolder.iv_zhuanqu.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the visibility of the banner and of the normal block, because a
        // recycled view may come from either kind of row.
        if (position==0&&isZQVisiable){
            PictureLoaderByWiFi.loadNetPic(context, zqImgUrl, viewHolder.iv_zhuanqu);
            viewHolder.iv_zhuanqu.setVisibility(View.VISIBLE);
            viewHolder.ll_normal.setVisibility(View.GONE);
        }else{
            viewHolder.iv_zhuanqu.setVisibility(View.GONE);
            viewHolder.ll_normal.setVisibility(View.VISIBLE);
            viewHolder.tv_name.setText(info.getName());
            // An opening time that contains 年 gets the opening suffix appended. Any other text is
            // shown unchanged.
            if(info.getOpenTime().contains("年")){
                viewHolder.tv_open_time.setText(info.getOpenTime()+"开业");
            }else {
                viewHolder.tv_open_time.setText(info.getOpenTime());
            }
            viewHolder.tv_type.setText("类型：" + info.getType());
            viewHolder.tv_attention.setText("关注：" + info.getAttention());
            viewHolder.tv_city.setText("城市：" + info.getCiyt());
            PictureLoaderByWiFi.loadNetPic(context, info.getImgUrl(), viewHolder.iv_image);

            // A new project hides the investment-target line and shows the golden badge without
            // looking at the VIP flags.
            if (info.isIsNewProj()){//是否为新项目
                viewHolder.tv_yetai.setVisibility(View.GONE);
                viewHolder.iv_v.setVisibility(View.VISIBLE);
                viewHolder.iv_v.setImageResource(R.drawable.ic_golden);
            }else {
                viewHolder.tv_yetai.setVisibility(View.VISIBLE);
                viewHolder.tv_yetai.setText("招商对象："+info.getYeTai());
                // With both flags at 0 the badge is INVISIBLE and keeps its space. Yellow is
                // checked after blue, so an item with both flags at 1 shows yellow.
                if(info.getIsBlueVip() == 0 && info.getIsYellowVip() == 0){
                    viewHolder.iv_v.setVisibility(View.INVISIBLE);
                }else{
                    viewHolder.iv_v.setVisibility(View.VISIBLE);
                    if(info.getIsBlueVip() == 1){
                        viewHolder.iv_v.setImageResource(R.drawable.ic_v_blue);
                    }
                    if(info.getIsYellowVip() == 1){
                        viewHolder.iv_v.setImageResource(R.drawable.ic_v_yellow);
                    }
                }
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
        @ViewInject(R.id.tv_type)
        TextView tv_type;
        @ViewInject(R.id.tv_attention)
        TextView tv_attention;
        @ViewInject(R.id.tv_city)
        TextView tv_city;
        @ViewInject(R.id.tv_yetai)
        TextView tv_yetai;
        @ViewInject(R.id.ll_normal)
        LinearLayout ll_normal;

        @ViewInject(R.id.iv_zhuanqu)
        ImageView iv_zhuanqu;

    }
}
