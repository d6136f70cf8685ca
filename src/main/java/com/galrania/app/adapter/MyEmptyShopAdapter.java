/*
 * Feeds a ListView with rows built from MyEmptyShoplListInfo items, and each row shows a shop
 * number, an area and a status label. The list comes in through a constructor or setData. getView
 * inflates item_my_shop only when there is no view to reuse, binds a ViewHolder to it through
 * ViewUtils.inject and keeps the holder in the view's tag. It then fills the texts from the item
 * at that position and turns the status string into an int that selects one of four label and
 * color pairs.
 */
package com.galrania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.bean.MyEmptyShoplListInfo;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.List;

/**
 * 我的-空余店铺列表的adapter
 */

public class MyEmptyShopAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Held by reference. A null list counts as zero rows in getCount, but getItem and getView
     * index it directly.
     */
    private List<MyEmptyShoplListInfo> list;

    public MyEmptyShopAdapter(Context context, List<MyEmptyShoplListInfo> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Leaves the list null until setData is called, so the adapter reports zero rows meanwhile.
     */
    public MyEmptyShopAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only swaps the reference, so the owner has to call notifyDataSetChanged for the list view to
     * redraw.
     */
    public void setData(List<MyEmptyShoplListInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public MyEmptyShoplListInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final MyEmptyShoplListInfo info = list.get(position);
        // A reused view already carries its holder in the tag, so injection happens once per
        // inflated view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_my_shop, parent, false);
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_shop_num.setText(info.getShopNo());
        viewHolder.tv_shop_area.setText(info.getShopArea());

        // An empty status skips the label step. Any other value has to parse as an int, so for
        // example "22" becomes 22 and selects the third case.
        if (!"".equals(info.getShopStatus())) {
            int state = Integer.parseInt(info.getShopStatus());
            switch (state) {
                case 20:
                    viewHolder.tv_shop_state.setText("待审核");
                    viewHolder.tv_shop_state.setTextColor(context.getResources().getColor(R.color.blue));
                    break;
                case 21:
                    viewHolder.tv_shop_state.setText("未通过");
                    viewHolder.tv_shop_state.setTextColor(context.getResources().getColor(R.color.text_gray));
                    break;
                case 22:
                    viewHolder.tv_shop_state.setText("已发布");
                    viewHolder.tv_shop_state.setTextColor(context.getResources().getColor(R.color.green));
                    break;
                case 23:
                    viewHolder.tv_shop_state.setText("已出租");
                    viewHolder.tv_shop_state.setTextColor(context.getResources().getColor(R.color.red));
                    break;
                // Codes outside 20 to 23 leave the state view's text and color as they were.
                default:
                    break;
            }
        }

        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.tv_shop_num)
        TextView tv_shop_num;
        @ViewInject(R.id.tv_shop_area)
        TextView tv_shop_area;
        @ViewInject(R.id.tv_shop_state)
        TextView tv_shop_state;
    }

}
