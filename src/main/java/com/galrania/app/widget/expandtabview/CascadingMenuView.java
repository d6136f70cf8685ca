package com.galrania.app.widget.expandtabview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galrania.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份-城市两级级联菜单：左列省份，点选后右列从本地库读出其城市，点城市回调两级选择
 */
public class CascadingMenuView extends LinearLayout {
    private final ArrayList<Area> provinces;
    private final ArrayList<Area> cities = new ArrayList<Area>();
    private final List<String> cityNames = new ArrayList<String>();
    private final TextAdapter cityAdapter;
    private final DBhelper dBhelper;
    private int provincePos;
    private CascadingMenuViewOnSelectListener listener;

    public CascadingMenuView(Context context, ArrayList<Area> areas) {
        super(context);
        provinces = areas;
        dBhelper = new DBhelper(context);
        setBackgroundColor(Color.WHITE);
        List<String> provinceNames = new ArrayList<String>();
        for (Area area : provinces) {
            provinceNames.add(area.getName());
        }
        ListView lv_province = new ListView(context);
        ListView lv_city = new ListView(context);
        TextAdapter provinceAdapter = new TextAdapter(context, provinceNames, R.drawable.choose_item_selected,
                R.drawable.choose_eara_item_selector);
        cityAdapter = new TextAdapter(context, cityNames, R.drawable.choose_item_right,
                R.drawable.choose_plate_item_selector);
        lv_province.setAdapter(provinceAdapter);
        lv_city.setAdapter(cityAdapter);
        provinceAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showCities(position);
            }
        });
        cityAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null) {
                    listener.getValue(provinces.get(provincePos), cities.get(position));
                }
            }
        });
        addView(lv_province, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(lv_city, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (!provinces.isEmpty()) {
            provinceAdapter.setSelectedPosition(0);
            showCities(0);
        }
    }

    private void showCities(int position) {
        provincePos = position;
        cities.clear();
        cities.addAll(dBhelper.getCity(provinces.get(position).getCode()));
        cityNames.clear();
        for (Area city : cities) {
            cityNames.add(city.getName());
        }
        cityAdapter.clearSelectedText();
        cityAdapter.notifyDataSetChanged();
    }

    public void setCascadingMenuViewOnSelectListener(CascadingMenuViewOnSelectListener listener) {
        this.listener = listener;
    }

    public interface CascadingMenuViewOnSelectListener {
        void getValue(Area areaText, Area blockText);
    }
}
