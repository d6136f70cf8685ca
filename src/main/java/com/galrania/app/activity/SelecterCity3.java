/*
 * Lets the user pick a city and then, optionally, a county within it, and returns both names to
 * the caller as a result. City rows come from HZManageLogic, with an extra row added at the front.
 * Tapping a city that has an id other than empty or "0" swaps the same adapter over to that city's
 * counties, and chooseType records which list is showing. The caller's key becomes the result
 * code, and the back arrow steps from the county list back to the city list before it closes the
 * screen.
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
import com.galrania.app.adapter.SelectorHZAdapter;
import com.galrania.app.bean.hzInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.database.HZManageLogic;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市二级选择
 */

@ContentView(R.layout.act_selecter)
public class SelecterCity3 extends BaseActivity implements AdapterView.OnItemClickListener{

	@ViewInject(R.id.back) private View back;
	@ViewInject(R.id.imb_back) private ImageButton imb_back;
	@ViewInject(R.id.tv_home_title) private TextView tv_home_title;
	@ViewInject(R.id.lv_selecter) private ListView lv_selecter;	
	
	private SelectorHZAdapter cityAdapter;
	private String title = "";
	
	/**
	 * Set to CITY_CHOOSE in onCreate and switched to COUNTY_CHOOSE only by tapping a city that has
	 * sub-entries; both onClick and onItemClick branch on it.
	 */
	private int chooseType;
	private int key;
	private String cityValue = "全国";
	private String countyValue = "";
	private static final int CITY_CHOOSE = 1;
	private static final int COUNTY_CHOOSE = 2;
	
	//行政区域
	public static final int HZ = 10;
	/**
	 * Index of the last tapped city, kept so that going back from the county list can highlight it
	 * again.
	 */
	private int cityPos;
	private List<hzInfo> lstCity = new ArrayList<hzInfo>();
	private List<hzInfo> lstCounty = new ArrayList<hzInfo>();
	private HZManageLogic hzManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chooseType = CITY_CHOOSE;
		// initView must run first because initData writes the title into tv_home_title, which is
		// only bound after ViewUtils.inject.
		initView();	
		initData();
	}
	
	void initData(){
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			key = extras.getInt("key");
			title = extras.getString("title");
		}
		
		tv_home_title.setText(title);
		
		initValueList();
	}
	
	void initView(){
		ViewUtils.inject(this);
		
		lv_selecter.setOnItemClickListener(this);
	}
	
	//初始化选择列表数据
	private void initValueList(){
		//行政区域
		if (hzManager == null) {
			hzManager = HZManageLogic.getInstance(this);
		}
		// An empty parent id fetches the top-level cities; the row inserted at index 0 shifts
		// every database row down by one in the list.
		lstCity = hzManager.getLocalCity("");
		hzInfo hz = new hzInfo();
		hz.setName("全国");
		lstCity.add(0, hz);
		
		cityAdapter = new SelectorHZAdapter(mContext);
		cityAdapter.setData(lstCity);
		
		lv_selecter.setAdapter(cityAdapter);
	}
		
	@OnClick({R.id.back,R.id.imb_back}) 
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.back:
			this.finishActivity();
			break;
		case R.id.imb_back:
			// In the county list the back arrow restores the city list and its highlighted row
			// instead of leaving.
			if (chooseType == COUNTY_CHOOSE) {
				chooseType = CITY_CHOOSE;
				cityAdapter.setData(lstCity);
				cityAdapter.setSelectPos(cityPos);
				cityAdapter.notifyDataSetChanged();
			}else if (chooseType == CITY_CHOOSE) {
				this.finishActivity();
			}
			break;
		default:
			break;
		}
	}
	
	@Override 
	public void onItemClick(AdapterView<?> arg0, View view, int pos,
			long arg3) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		
		if (chooseType == CITY_CHOOSE) {
			cityPos = pos;
			cityValue = lstCity.get(pos).getName();
			String id = lstCity.get(pos).getId();
			
			// Rows with an empty id or the id "0" finish at once; countyValue is still empty at
			// this level because it is only set in the county branch, which always closes the
			// screen.
			if (id.length() == 0) {
				cityAdapter.setSelectPos(0);
				cityAdapter.notifyDataSetChanged();
				bundle.putString("cityValue", cityValue);
				bundle.putString("countyValue", countyValue);
				intent.putExtras(bundle);
				setResult(key, intent);
				finishActivity();
				
			}else if("0".equals(id)){
				cityAdapter.setSelectPos(2);
				cityAdapter.notifyDataSetChanged();
				bundle.putString("cityValue", cityValue);
				bundle.putString("countyValue", countyValue);
				intent.putExtras(bundle);
				setResult(key, intent);
				finishActivity();
			}else {
				//选择城市所在区县
				chooseType = COUNTY_CHOOSE;
				lstCounty.clear();
				lstCounty.addAll(hzManager.getLocalCity(id));
				hzInfo hz = new hzInfo();
				hz.setName("全部");
				lstCounty.add(0,hz);				
				cityAdapter.setData(lstCounty);
				cityAdapter.setSelectPos(-1);
				cityAdapter.notifyDataSetChanged();
			}
		}else if (chooseType == COUNTY_CHOOSE) {
			// Picking 全部 at index 0 returns that name as countyValue together with the city chosen
			// before.
			countyValue = lstCounty.get(pos).getName();		
			
			cityAdapter.setSelectPos(pos);
			cityAdapter.notifyDataSetChanged();
			bundle.putString("cityValue", cityValue);
			bundle.putString("countyValue", countyValue);
			intent.putExtras(bundle);
			setResult(key, intent);
			finishActivity();
		}
	}

}
