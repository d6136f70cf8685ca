/*
 * Runs a two-level province-then-city picker on top of CityManageLogic: getLocalCity("") yields
 * provinces, and getLocalCity(proId) yields the cities of one province. A synthetic row with no id
 * set is placed first, named "全国" when forWhat is 0 or "当前位置" when it is 6. Tapping a row whose id
 * has length zero returns at once with the current cityValue. Tapping a real province swaps the
 * list to its cities, headed by "全部", and a city tap returns proValue and cityValue with key as
 * the result code. chooseType records which level is on screen.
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
 * 省份-城市选择界面
 */
@ContentView(R.layout.act_selecter)
public class SelecterCity extends BaseActivity implements AdapterView.OnItemClickListener{
	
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
	private String proValue = "全国";
	private String cityValue = "";
	private List<CityInfo> lstPro = new ArrayList<CityInfo>();
	private List<CityInfo> lstCity = new ArrayList<CityInfo>();
	private CityManageLogic cityManager;
	private int chooseType = PROVINCE_CHOOSE;
	private int proPos;
	private int forWhat;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views are injected first, because initData sets the title and initValueList binds
		// the adapter to the injected list view.
		initView();
		initData();
	}
	
	void initData(){
		Bundle bundle = getIntent().getExtras();
		if(null != bundle){
			key = bundle.getInt("key");
			forWhat = bundle.getInt("forWhat");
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
		lstPro = cityManager.getLocalCity("");
		CityInfo info = new CityInfo();
		// For any forWhat other than 0 or 6, the prepended row keeps no name.
		if(forWhat == 0){
			info.setName("全国");
		}else if(forWhat == 6){
			info.setName("当前位置");
		}
		// Inserting at index 0 shifts every province down by one, so positions in onItemClick line
		// up with this list, not with the raw query result.
		lstPro.add(0, info);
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
			// In city mode the inner back button returns to the province list and re-highlights
			// the province picked before, instead of closing.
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
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if(chooseType == PROVINCE_CHOOSE){
			proPos = position;
			proValue = lstPro.get(position).getName();
			String proId = lstPro.get(position).getId();
			// A zero-length id ends the pick at the province level; cityValue is still its initial
			// empty string unless an earlier city pick changed it.
			if(proId.length() == 0){
				cityAdapter.setSelectPos(0);
				cityAdapter.notifyDataSetChanged();
				bundle.putString("proValue", proValue);
				bundle.putString("cityValue", cityValue);
				intent.putExtras(bundle);
				setResult(key, intent);
				finishActivity();
				return;
			}
			chooseType = CITY_CHOOSE;
			// lstCity is reused between provinces, so it is cleared to keep one province's cities
			// from piling onto another's.
			lstCity.clear();
			lstCity.addAll(cityManager.getLocalCity(proId));
			CityInfo info = new CityInfo();
			info.setName("全部");
			// "全部" sits at index 0, so choosing it returns cityValue "全部" together with the
			// province name.
			lstCity.add(0,info);
			cityAdapter.setData(lstCity);
			// -1 leaves no city highlighted when the city list first appears.
			cityAdapter.setSelectPos(-1);
			cityAdapter.notifyDataSetChanged();
			return;
		}else if(chooseType == CITY_CHOOSE){
			cityValue = lstCity.get(position).getName();
			cityAdapter.setSelectPos(position);
			cityAdapter.notifyDataSetChanged();
			bundle.putString("proValue", proValue);
			bundle.putString("cityValue", cityValue);
			intent.putExtras(bundle);
			setResult(key, intent);
			finishActivity();
			return;
		}
	}
}
