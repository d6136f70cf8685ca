/*
 * A province-then-city picker like the other one, but it adds no extra head rows. A province tap
 * always opens that province's cities, and only a city tap returns "proValue" and "cityValue",
 * with key as the result code. The inner back button steps from the city list back to the
 * provinces and re-highlights the earlier province; the other back view closes the screen
 * directly.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.adapter.SelectorCityAdapter;
import com.galrania.app.bean.CityInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.database.CityManageLogic;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 只提供省份选择，并且选到市的界面
 */
@ContentView(R.layout.act_selecter)
public class SelecterCity2 extends BaseActivity implements AdapterView.OnItemClickListener{
	
	public static final int CITY = 3;
	
	private final static int PROVINCE_CHOOSE = 1;//选择省份
	private final static int CITY_CHOOSE = 2;//选择城市
	
	@ViewInject(R.id.back) private View back;
	@ViewInject(R.id.imb_back) private ImageButton imb_back;
	private SelectorCityAdapter cityAdapter;
	@ViewInject(R.id.tv_home_title) private TextView tv_home_title;
	@ViewInject(R.id.lv_selecter) private ListView lv_selecter;
	
	private int key;
	private String title = "";
	private String proValue = "";
	private String cityValue = "";
	private List<CityInfo> lstPro = new ArrayList<CityInfo>();
	private List<CityInfo> lstCity = new ArrayList<CityInfo>();
	private CityManageLogic cityManager;
	private int chooseType = PROVINCE_CHOOSE;
	private int proPos;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// initData writes to tv_home_title and initValueList binds the adapter, so the view
		// injection in initView has to run first.
		initData();
	}
	
	void initData(){
		Bundle bundle = getIntent().getExtras();
		if(null != bundle){
			key = bundle.getInt("key");
			title = bundle.getString("title");
		}
		tv_home_title.setText(title);
		initValueList();
	}
	
	void initView(){
		ViewUtils.inject(this);
		lv_selecter.setOnItemClickListener(this);
	}
	
	private void initValueList(){
		if(null == cityManager)
			cityManager = CityManageLogic.getInstance(this);
		// The province list is exactly what the query returns, so list positions map straight to
		// the province rows shown.
		lstPro = cityManager.getLocalCity("");
		cityAdapter = new SelectorCityAdapter(mContext);
		cityAdapter.setData(lstPro);
		lv_selecter.setAdapter(cityAdapter);
	}
	
	@OnClick({R.id.back,R.id.imb_back})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.back:
			finishActivity();
			break;
		case R.id.imb_back:
			// chooseType tells whether the city list is on screen; only then does this button go
			// back a level instead of closing.
			if(chooseType == CITY_CHOOSE){
				chooseType = PROVINCE_CHOOSE;
				cityAdapter.setData(lstPro);
				cityAdapter.setSelectPos(proPos);
				cityAdapter.notifyDataSetChanged();
				return;
			}else if(chooseType == PROVINCE_CHOOSE){
				finishActivity();
				return;
			}
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(chooseType == PROVINCE_CHOOSE){
			proPos = position;
			proValue = lstPro.get(position).getName();
			String proId = lstPro.get(position).getId();
			chooseType = CITY_CHOOSE;
			lstCity.clear();
			// The proId from the tapped province row selects which cities are loaded.
			lstCity.addAll(cityManager.getLocalCity(proId));
			cityAdapter.setData(lstCity);
			cityAdapter.setSelectPos(-1);
			// This reads the first city, so a province whose query returns no cities throws
			// IndexOutOfBoundsException here.
			cityValue = lstCity.get(0).getName();
			cityAdapter.notifyDataSetChanged();
			return;
		}else if(chooseType == CITY_CHOOSE){
			cityValue = lstCity.get(position).getName();
			cityAdapter.setSelectPos(position);
			cityAdapter.notifyDataSetChanged();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("proValue", proValue);
			bundle.putString("cityValue", cityValue);
			intent.putExtras(bundle);
			// The caller gets the province name from the first tap and the city name from this
			// tap, with key as the result code.
			setResult(key, intent);
			finishActivity();
			return;
		}
	}
}
