/*
 * Lists plain strings, each next to an icon chosen by the adapter's type. For TRAFFIC, the first
 * subwayNum positions get the subway icon and the rest get the bus icon. For EXISTINGBUSINESS the
 * icon is removed from the layout. Any other type, including the 0 left by the one-argument
 * constructor, leaves the icon as the layout inflates it.
 */
package com.galrania.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

public class TrafficAdapter extends BaseAdapter {
    public static final int TRAFFIC = 1;
    public static final int EXISTINGBUSINESS = 3;
    private List<String> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set only by the three-argument constructor and compared against TRAFFIC and EXISTINGBUSINESS
     * in getView.
     */
    int type;
    /**
     * Count of leading entries treated as subway lines; it defaults to 0, so TRAFFIC rows all show
     * the bus icon until setSubwayNum is called.
     */
    int subwayNum;

    public TrafficAdapter(Context context, int TYPE, List<String> traffic) {
        this.context = context;
        list = traffic;
        type = TYPE;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public TrafficAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the list reference; a null list yields a count of 0.
     */
    public void setData(List<String> data) {
        list = data;
    }

    public void setSubwayNum(int data) {
        this.subwayNum = data;
    }

    @Override
    public int getCount() {
        return (list == null) ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View.setBackground needs API 16, and this annotation turns off the lint check for that call.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String info = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_traffic, parent, false);
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_word.setText(info);
        if (type == TRAFFIC) {
            // With subwayNum 2, rows 0 and 1 show the subway icon and rows 2 onward show the bus
            // icon; each branch sets the background so a recycled row drops its old icon.
            if (position < subwayNum) {
                viewHolder.iv_image.setBackground(context.getResources().getDrawable(
                        R.drawable.ic_subway));
            } else {
                viewHolder.iv_image.setBackground(context.getResources().getDrawable(
                        R.drawable.ic_bus));
            }
        } else if (type == EXISTINGBUSINESS) {
            // GONE also frees the icon's space, so the text takes up the whole row.
            viewHolder.iv_image.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {

        @ViewInject(R.id.iv_image)
        ImageView iv_image;

        @ViewInject(R.id.tv_word)
        TextView tv_word;

    }

}
