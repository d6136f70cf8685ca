/*
 * Presents a list of preset ranges chosen by "key", plus two text fields for a custom low/high
 * range. A tapped row is returned as "value" and "pos"; the confirm button instead returns the
 * trimmed field texts as "small" and "big". Both paths use the key as the result code. Unlike the
 * other category picker, SHOPAREA here is 12 and no row is highlighted in advance.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.adapter.SelecterCategoryAdapter;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类选择界面
 */
@ContentView(R.layout.act_selecter2)
public class SelecterCategory2 extends BaseActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * These keys are returned as result codes. Any other key leaves the list empty.
	 */
	public static final int DEMANDAREA = 11;
	public static final int SHOPAREA = 12;
	public static final int BUDGET = 13;
	public static final int PRICE = 14;
	
	private static String[] demandAreaArr = new String[]{"全部","500㎡以下","501-1000㎡","1001-5000㎡","5001-10000㎡","10000㎡以上"};
	private static String[] shopAreaArr = new String[]{"全部","20㎡以下","20-50㎡","50-100㎡","100-150㎡","150-200㎡","200-500㎡","500-1000㎡","1000㎡以上"};
	private static String[] budgetArr = new String[]{"不限","10万以下","10-29万","30-49万","50-99万","100-199万","200-299万","300万以上"};
	private static String[] priceArr = new String[]{"不限","1万元以下/㎡","1-3万元/㎡","3-6万元/㎡","6-9万元/㎡","9-12万元/㎡","12万元以上/㎡"};
	
	@ViewInject(R.id.tv_sure) private TextView tv_sure;
	@ViewInject(R.id.back) private View back;
	@ViewInject(R.id.imb_back) private ImageButton imb_back;
	@ViewInject(R.id.tv_home_title) private TextView tv_home_title;
	@ViewInject(R.id.lv_selecter) private ListView lv_selecter;
	@ViewInject(R.id.et_high) private EditText et_high;
	@ViewInject(R.id.et_low) private EditText et_low;
	
	private SelecterCategoryAdapter mAdapter;
	private int key;
	private String title;
	private String value = "";
	private List<String> lstValue = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}
	
	void initData(){
		Bundle bundle = getIntent().getExtras();
		if(null != bundle){
			key = bundle.getInt("key");
			title = bundle.getString("title");
		}
		// The list is filled before initView builds the adapter. This order works here because no
		// case calls setSelectPos.
		initValueList(key);
	}
	
	void initView(){
		ViewUtils.inject(this);
		tv_home_title.setText(title);
		//填充数据
		mAdapter = new SelecterCategoryAdapter(this,lstValue);
		lv_selecter.setAdapter(mAdapter);
		lv_selecter.setOnItemClickListener(this);
	}
	
	private void initValueList(int key){
		switch (key) {
		case DEMANDAREA://需求面积
			for(int i = 0;i<demandAreaArr.length;i++)
				lstValue.add(demandAreaArr[i]);
			break;
		case SHOPAREA://商铺面积
			for(int i = 0;i<shopAreaArr.length;i++)
				lstValue.add(shopAreaArr[i]);
			break;
		case BUDGET://预算
			for(int i = 0;i<budgetArr.length;i++)
				lstValue.add(budgetArr[i]);
			break;
		case PRICE://价格
			for(int i = 0;i<priceArr.length;i++)
				lstValue.add(priceArr[i]);
			break;
		}
	}
	
	@OnClick({R.id.back,R.id.imb_back,R.id.tv_sure})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.tv_sure:
			String small = et_low.getText().toString().trim();
			String big = et_high.getText().toString().trim();
			// Only emptiness is checked. Both texts go back as trimmed strings, with no numeric
			// parsing or comparison of low against high.
			if(small.length() <= 0 || big.length() <= 0){
				showToast(this, "请输入您要选择的范围");
				return;
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("small", small);
			bundle.putString("big", big);
			intent.putExtras(bundle);
			// This uses the same result code as a list pick, so the caller tells the two paths
			// apart by whether the extras hold "small"/"big" or "value"/"pos".
			setResult(key, intent);
			finishActivity();
			break;
		case R.id.back:
		case R.id.imb_back:
			finishActivity();
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position indexes lstValue directly, since that list is the one backing the
		// adapter.
		value = lstValue.get(position);
		mAdapter.setSelectPos(position);
		mAdapter.notifyDataSetChanged();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("value", value);
		bundle.putInt("pos", position);
		intent.putExtras(bundle);
		setResult(key, intent);
		finishActivity();
	}
}
