/*
 * Offers a list of error categories and returns the chosen label and its index to the caller. The
 * caller's "key" picks which fixed array fills the list and is sent back as the result code, so
 * one screen serves three kinds of report. initData runs before initView because initView sets the
 * title and attaches the adapter that initData builds.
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
import com.galrania.app.adapter.SelecterWrongAdapter;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 纠错类型选择
 */

@ContentView(R.layout.act_selecter)
public class SelecterWrong extends BaseActivity implements AdapterView.OnItemClickListener{

	@ViewInject(R.id.back) private View back;
	@ViewInject(R.id.imb_back) private ImageButton imb_back;
	@ViewInject(R.id.tv_home_title) private TextView tv_home_title;
	@ViewInject(R.id.lv_selecter) private ListView lv_selecter;	
	
	private SelecterWrongAdapter mAdapter;
	private String title;
	private int key;
	private String value = "";
	private static String[] bandErrorArr = {"企业介绍","基本信息","物业要求","其他"};
	private static String[] projErrorArr = {"联系方式","物业信息","项目介绍","虚假举报"};
	private static String[] joinErrorArr = {"企业介绍","基本信息","物业要求","其他","加盟流程","门店分布","加盟优势","加盟条件"};
	
	/**
	 * Only these three key values fill the list; any other key leaves it empty.
	 */
	public static final int BANDERROR = 15;
	public static final int PROJECTERROR = 16;
	public static final int JOINERROR = 18;
	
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
			key = extras.getInt("key");
			title = extras.getString("title");
		}
		
		mAdapter = new SelecterWrongAdapter(this,lstValue);
		// key comes from the extras just above; without extras it stays 0, which matches no case
		// and gives an empty list.
		initValueList(key);
		
	}
	
	//初始化界面布局及绑定监听对象
	void initView(){
		ViewUtils.inject(this);
		
		tv_home_title.setText(title);
		lv_selecter.setAdapter(mAdapter);
		lv_selecter.setOnItemClickListener(this);
	}
	
	//初始化选择列表数据
	private void initValueList(int key){	
		// For key 16 the list gets the four projErrorArr labels; tapping index 2 then returns
		// value 项目介绍 with pos 2.
		switch (key) {
		case BANDERROR:
			for (int i = 0; i < bandErrorArr.length; i++) {
				lstValue.add(bandErrorArr[i]);
			}
			break;
		case PROJECTERROR:
			for (int i = 0; i < projErrorArr.length; i++) {
				lstValue.add(projErrorArr[i]);		
			}
			break;
		case JOINERROR:
			for (int i = 0; i < joinErrorArr.length; i++) {
				lstValue.add(joinErrorArr[i]);		
			}
			break;
		default:
			break;
		}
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
		value = lstValue.get(pos);
		
		mAdapter.setSelectPos(pos);
		mAdapter.notifyDataSetChanged();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("value", value);
		bundle.putInt("pos", pos);
		intent.putExtras(bundle);
		// The request key is reused as the result code, letting the caller tell which category
		// list produced the answer.
		setResult(key, intent);
		finishActivity();
	}
	

}
