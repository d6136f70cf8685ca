/*
 * Binds StreetShopInfo entries to shop rows that show the title, state, rents, area, transfer fee,
 * county and circle, a main image, a favorite icon and a distance. setVisiable decides whether the
 * favorite icon reflects getIsFav or is hidden. The distance is measured from the static lat/lng
 * held on MobileApplicationContext to the shop's coordinates, and is shown only when both
 * coordinates are numeric. The text reads in meters under 1000 and in kilometers from 1000 up.
 */
package com.galrania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.galrania.app.R;
import com.galrania.app.application.MobileApplicationContext;
import com.galrania.app.bean.StreetShopInfo;
import com.galrania.app.utils.PictureLoaderByWiFi;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.math.BigDecimal;
import java.util.List;

public class StreetShopAdapter extends BaseAdapter {
    /** A plain decimal coordinate, such as 30.26 or -120.1. */
    private static final String COORDINATE = "-?\\d+(\\.\\d+)?";
    private List<StreetShopInfo> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * When false, getView hides the favorite icon and does not read getIsFav.
     */
    private boolean isVisiable = true;

    public StreetShopAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the given list itself rather than a copy, so changes the caller makes to it show up
     * the next time rows are drawn.
     */
    public StreetShopAdapter(Context context, List<StreetShopInfo> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list reference without copying; null gives a count of 0.
     */
    public void setData(List<StreetShopInfo> data) {
        list = data;
    }

    public void setVisiable(boolean visiable) {
        isVisiable = visiable;
    }

    @Override
    public int getCount() {
        return (list == null) ? 0 : list.size();
    }

    @Override
    public StreetShopInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StreetShopInfo info = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_street_shop_leasing,
                    parent, false);
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(info.getStoreInfo_Title());
        viewHolder.tv_open_type.setText(info.getStore_State());
        // Only the daily rent gets a text label in front of it; the other values are shown as
        // given.
        viewHolder.tv_daily_rent.setText("日租金："
                + info.getStore_DailyRent());
        viewHolder.tv_monthly_rent.setText(info.getStore_MonthlyRent());
        viewHolder.tv_area.setText(info.getStoreInfo_Area());
        viewHolder.tv_transfer_price.setText(info.getStore_TransferFee());
        // The county and circle are joined with a hyphen; a null part appears as the text "null".
        viewHolder.tv_sit.setText(info.getStore_County() + "-"
                + info.getStore_Circle());
        PictureLoaderByWiFi.loadNetPic(context, info.getStoreInfo_MainImg(),
                viewHolder.iv_image);
        if (isVisiable) {
            // A value of 1 shows the filled favorite drawable, and any other value shows the plain
            // one.
            if (info.getIsFav() == 1) {
                viewHolder.iv_collect
                        .setBackgroundResource(R.drawable.ic_collect_pre);
            } else {
                viewHolder.iv_collect
                        .setBackgroundResource(R.drawable.ic_collect_nor);
            }
        } else {
            viewHolder.iv_collect.setVisibility(View.INVISIBLE);
        }
        // Both coordinates must be numbers; a missing, empty or non-numeric one shows no distance.
        if (String.valueOf(info.getStore_Postionlat()).matches(COORDINATE)
                && String.valueOf(info.getStore_Postionlng()).matches(COORDINATE)) {
            // Made visible again here because a recycled row may have hidden the distance for a
            // shop without coordinates.
            viewHolder.tv_distance.setVisibility(View.VISIBLE);
            LatLng mLocation = new LatLng(MobileApplicationContext.lat,
                    MobileApplicationContext.lng);
            // The regex check above guarantees both strings parse, so parseDouble does not throw
            // here; a null coordinate becomes the text "null" and fails that check.
            LatLng shopLocation = new LatLng(Double.parseDouble(info
                    .getStore_Postionlat()), Double.parseDouble(info
                    .getStore_Postionlng()));
            double distance = DistanceUtil.getDistance(mLocation, shopLocation);
            // DistanceUtil returns meters. For example, 1234.5 becomes 1.2345 and shows as
            // "<1.2km", while 523.7 stays in meters and shows as "<524m".
            if (distance >= 1000) {
                distance = distance * 0.001;
                BigDecimal bd = new BigDecimal(distance);
                // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so 1.25 km prints as 1.3. With
                // scale 0 below, 999.6 m rounds to 1000 and prints "<1000m".
                viewHolder.tv_distance.setText("<" + bd.setScale(1, 4) + "km");
            } else {
                BigDecimal bd = new BigDecimal(distance);
                viewHolder.tv_distance.setText("<" + bd.setScale(0, 4) + "m");
            }
        } else {
            viewHolder.tv_distance.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {

        @ViewInject(R.id.iv_collect)
        ImageView iv_collect;

        @ViewInject(R.id.iv_image)
        ImageView iv_image;

        @ViewInject(R.id.tv_title)
        TextView tv_title;

        @ViewInject(R.id.tv_open_type)
        TextView tv_open_type;

        @ViewInject(R.id.tv_daily_rent)
        TextView tv_daily_rent;

        @ViewInject(R.id.tv_monthly_rent)
        TextView tv_monthly_rent;

        @ViewInject(R.id.tv_area)
        TextView tv_area;

        @ViewInject(R.id.tv_transfer_price)
        TextView tv_transfer_price;

        @ViewInject(R.id.tv_sit)
        TextView tv_sit;

        @ViewInject(R.id.tv_distance)
        TextView tv_distance;
    }

}
