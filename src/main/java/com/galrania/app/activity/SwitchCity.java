/*
 * Lets the user pick the home city, either the last located city or by drilling from a province
 * list into its cities. One adapter serves both levels: isCityList tells which list it shows, and
 * the back button returns from cities to provinces before it closes the screen. The chosen name
 * has a trailing 市 removed, is stored in MobileApplicationContext.currentCity, and the screen
 * finishes with RESULT_OK.
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.adapter.SelectorCityAdapter;
import com.galrania.app.application.MobileApplicationContext;
import com.galrania.app.bean.CityInfo;
import com.galrania.app.bean.LocationCityInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.database.CityManageLogic;
import com.galrania.app.database.LocationCityManageLogic;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

import java.util.List;

/**
 * 切换首页城市：定位到的城市，或省份-城市中选一个；选中的城市写入MobileApplicationContext.currentCity
 */
@ContentView(R.layout.act_switch_city)
public class SwitchCity extends BaseActivity implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.tv_location_city)
	private TextView tv_location_city;
	@ViewInject(R.id.lv_city)
	private ListView lv_city;

	private SelectorCityAdapter cityAdapter;
	private CityManageLogic cityManager;
	private List<CityInfo> lstPro;
	private List<CityInfo> lstCity;
	/**
	 * True while the adapter shows lstCity; it decides what a list tap and the back button do.
	 */
	private boolean isCityList;
	/**
	 * Empty means nothing was located, and the located-city row then ignores taps.
	 */
	private String locationCity = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	void initData() {
		List<LocationCityInfo> located = LocationCityManageLogic.getInstance(mContext).getLocalCity();
		// The last stored location record is taken as the current one.
		if (located.size() > 0)
			locationCity = located.get(located.size() - 1).getName();
		cityManager = CityManageLogic.getInstance(mContext);
		// Called with an empty id for the top level, which serves as the province list;
		// onItemClick passes a province's id to get its cities.
		lstPro = cityManager.getLocalCity("");
		cityAdapter = new SelectorCityAdapter(mContext);
		cityAdapter.setData(lstPro);
	}

	void initView() {
		ViewUtils.inject(this);
		// The title shows the city that was in effect when the screen opened.
		tv_home_title.setText("当前城市-" + MobileApplicationContext.currentCity);
		tv_location_city.setText("定位城市：" + (locationCity.length() > 0 ? locationCity : "未定位"));
		lv_city.setAdapter(cityAdapter);
		lv_city.setOnItemClickListener(this);
	}

	@OnClick({ R.id.imb_back, R.id.tv_location_city })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back:
			// 城市列表时先回到省份
			if (isCityList) {
				isCityList = false;
				cityAdapter.setData(lstPro);
				cityAdapter.notifyDataSetChanged();
			} else {
				finishActivity();
			}
			break;
		case R.id.tv_location_city:
			// The tap does nothing when no city was located.
			if (locationCity.length() > 0)
				choose(locationCity);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isCityList) {
			// lstCity is the list the adapter currently shows, so the tapped position indexes it
			// directly.
			choose(lstCity.get(position).getName());
			return;
		}
		CityInfo pro = lstPro.get(position);
		// lstCity is replaced on every province tap, even when the result is empty.
		lstCity = cityManager.getLocalCity(pro.getId());
		// 没有下级城市的（如直辖市）直接选中
		if (lstCity.size() == 0) {
			choose(pro.getName());
			return;
		}
		// Switches the shared adapter to the city level; the back button undoes this.
		isCityList = true;
		cityAdapter.setData(lstCity);
		cityAdapter.notifyDataSetChanged();
	}

	/** 城市名不带"市"，与定位结果一致 */
	private void choose(String city) {
		// For example, a name "X市" becomes "X"; a name without the suffix is kept as it is.
		if (city.endsWith("市"))
			city = city.substring(0, city.length() - 1);
		MobileApplicationContext.currentCity = city;
		// The result is set before finishing so the caller receives RESULT_OK.
		setResult(RESULT_OK);
		finishActivity();
	}
}
