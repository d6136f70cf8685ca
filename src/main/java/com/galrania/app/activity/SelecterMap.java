/*
 * Shows a fixed list of place names, headed by a current-location entry, and returns the tapped
 * name and its index to the caller. initData fills the list and preselects the index passed in as
 * "pos", then initView attaches the adapter to the list view. Every result uses MAP as its result
 * code, whatever the caller asked with.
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
import com.galrania.app.adapter.SelecterMapAdapter;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选择
 */

@ContentView(R.layout.act_selecter_map)
public class SelecterMap extends BaseActivity implements AdapterView.OnItemClickListener{

	@ViewInject(R.id.back) private View back;
	@ViewInject(R.id.imb_back) private ImageButton imb_back;
	@ViewInject(R.id.tv_home_title) private TextView tv_home_title;
	@ViewInject(R.id.lv_selecter) private ListView lv_selecter;	
	
	private SelecterMapAdapter mAdapter;
	private int pos;
	private String value = "";
	private static String[] mapArr = {"当前位置","北京","天津","上海","重庆","河北","河南","云南",
	     	"辽宁","黑龙江","湖南","安徽","山东","新疆","江苏","浙江","江西","湖北","广西","甘肃",
	     	"山西","内蒙古","陕西","吉林","福建","贵州","广东","青海","西藏","四川","宁夏","海南",};
	
	private List<String> lstValue = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();		
		initView();
	}
	
	//初始化选择列表数据
	void initData(){
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getInt yields 0 when "pos" is absent, and pos also stays 0 with no extras, so
			// the first entry is highlighted by default.
			pos = extras.getInt("pos");
		}
		mAdapter = new SelecterMapAdapter(this,lstValue);
		// lstValue is filled here, after the adapter is built around it and before initView hands
		// the adapter to the ListView.
		for (int i = 0; i < mapArr.length; i++) {
			lstValue.add(mapArr[i]);
		}
		
		mAdapter.setSelectPos(pos);
		
	}
	
	//初始化界面布局及绑定监听对象
	void initView(){
		ViewUtils.inject(this);
		
		lv_selecter.setAdapter(mAdapter);
		lv_selecter.setOnItemClickListener(this);
	}
	
	@OnClick({R.id.back,R.id.imb_back}) 
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.back:
			this.finishActivity();
			break;
		case R.id.imb_back:
			this.finishActivity();
			break;
		default:
			break;
		}
	}
	
	@Override 
	public void onItemClick(AdapterView<?> arg0, View view, int pos,
			long arg3) {
		// List indexes match mapArr one to one, so tapping index 2 returns value 天津 with pos 2.
		value = lstValue.get(pos);
		
		mAdapter.setSelectPos(pos);
		mAdapter.notifyDataSetChanged();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("value", value);
		bundle.putInt("pos", pos);
		intent.putExtras(bundle);
		setResult(MAP, intent);
		this.finishActivity();
	}
	
	public static final int MAP = 1;


}
