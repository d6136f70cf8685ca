/*
 * Shows a single-choice list whose options depend on the integer "key" in the launching Intent,
 * and hands the tapped option back to the caller. onCreate reads key and title, builds the adapter
 * over lstValue, fills lstValue through initValueList, then injects the views and binds the list.
 * A row tap puts the row text as "value" and its index as "pos" into a result Intent, uses the key
 * itself as the result code, and finishes. The back buttons finish without calling setResult.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galrania.app.CategoryType;
import com.galrania.app.R;
import com.galrania.app.adapter.SelecterCategoryAdapter;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类选择界面
 */
@ContentView(R.layout.act_selecter)
public class SelecterCategory extends BaseActivity implements AdapterView.OnItemClickListener{
	/**
	 * These constants select a case in initValueList and are also returned as the result code.
	 * Keys with no case here, such as 3 or 5, give an empty list.
	 */
	public static final int SEX = 1;
	public static final int COMPANYTYPE = 2;
	public static final int PROJECTTYPE = 4;
	public static final int OPENTYPE = 6;
	public static final int EXPANDING = 7;
	public static final int SHOPTYPE = 8;
	public static final int RECOMMEND = 9;
	public static final int SHOPAREA = 18;
	public static final int SHOPRENT = 19;
	public static final int WIFI = 17;
	
	private static String[] sexArr = new String[]{"男","女"};
	public static String[] companyTypeArr = new String[]{"品牌商","开发商","服务机构","其他"};
	private static String[] expandingArr = new String[]{"全国","北京","天津","上海","重庆","河北","河南","云南","辽宁","黑龙江","湖南",
		"安徽","山东","新疆","江苏","浙江","江西","湖北","广西","甘肃","山西","内蒙古","陕西",
		"吉林","福建","贵州","广东","青海","西藏","四川","宁夏","海南"};
	private static String[] openTypeArr = new String[]{"全部","已开业","未开业","局部开业"};
	private static String[] shopTypeArr = new String[]{"全部","商业街","专业市场","综合体","百货，购物中心","旅游商铺","其他","住宅底商"};
	private static String[] recommnedArr = new String[]{"项目","品牌","加盟","商铺"};
	private static String[] shopAreaArr = new String[]{"不限","20㎡以下","20-50㎡","50-100㎡","100-200㎡","200-500㎡","500㎡以上"};
	private static String[] shopRentArr = new String[]{"不限","2000元以下","2001-5000元","5001-8000元",
		"8001-10000元","10001-15000元","15001-20000元","20000元以上"};
	private static String[] wifiArr = new String[]{"关闭","开启"};
	
	@ViewInject(R.id.back) private View back;
	@ViewInject(R.id.imb_back) private ImageButton imb_back;
	@ViewInject(R.id.tv_home_title) private TextView tv_home_title;
	@ViewInject(R.id.lv_selecter) private ListView lv_selecter;
	
	private SelecterCategoryAdapter mAdapter;
	private int key;
	private String title;
	private String value = "";
	/**
	 * The same list is handed to the adapter and indexed in onItemClick, so a row position is also
	 * an index into this list.
	 */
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
		// The adapter must exist before initValueList runs, because the RECOMMEND, WIFI, SHOPAREA
		// and SHOPRENT cases call setSelectPos on it; building it later would throw a
		// NullPointerException there.
		mAdapter = new SelecterCategoryAdapter(this,lstValue);
		initValueList(key);
	}
	
	void initView(){
		// The view fields are filled only by this injection, so it must come before tv_home_title
		// is used. initData runs first but touches no views.
		ViewUtils.inject(this);
		tv_home_title.setText(title);
		//填充数据
		lv_selecter.setAdapter(mAdapter);
		lv_selecter.setOnItemClickListener(this);
	}
	
	private void initValueList(int key){
		// An unmatched key leaves the list empty, including key 0, which is what key holds when
		// the Intent carries no extras.
		switch (key) {
		case SEX://性别
			for(int i = 0;i<sexArr.length;i++)
				lstValue.add(sexArr[i]);
			break;
		case COMPANYTYPE://公司类型
			for(int i = 0;i<companyTypeArr.length;i++)
				lstValue.add(companyTypeArr[i]);
			break;
		case PROJECTTYPE://项目类型
			// "全部" is prepended, so index 0 means all and the project types start at index 1.
			lstValue.add("全部");
			lstValue.addAll(CategoryType.Lists.lstProjectType);
			break;
		case OPENTYPE://开业状态
			for(int i = 0;i<openTypeArr.length;i++)
				lstValue.add(openTypeArr[i]);
			break;
		case EXPANDING://拓展城市
			for(int i = 0;i<expandingArr.length;i++)
				lstValue.add(expandingArr[i]);
			break;
		case SHOPTYPE://商铺类型
			for(int i = 0;i<shopTypeArr.length;i++)
				lstValue.add(shopTypeArr[i]);
			break;
		case RECOMMEND:
			for(int i = 0;i<recommnedArr.length;i++)
				lstValue.add(recommnedArr[i]);
			// The stored recommend value is used as a row index into recommnedArr to highlight the
			// current choice.
			mAdapter.setSelectPos(getMobileData().getUserInfo().getRecommend());
			break;
		
		case WIFI:
			for(int i = 0;i<wifiArr.length;i++)
				lstValue.add(wifiArr[i]);
			// The int stored under "openState"/"open" is used as the row index, so 0 highlights 关闭
			// and 1 highlights 开启.
			int open = SPUtil.getIntData(context, "openState", "open");
			mAdapter.setSelectPos(open);
			break;
		case SHOPAREA://商铺面积
			for(int i = 0;i<shopAreaArr.length;i++)
				lstValue.add(shopAreaArr[i]);
			// -1 means no row is highlighted at first.
			mAdapter.setSelectPos(-1);
			break;
		case SHOPRENT://商铺租金
			for(int i = 0;i<shopRentArr.length;i++)
				lstValue.add(shopRentArr[i]);
			mAdapter.setSelectPos(-1);
			break;
		}
	}
	
	@OnClick({R.id.back,R.id.imb_back})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.back:
		case R.id.imb_back:
			finishActivity();
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		value = lstValue.get(position);
		mAdapter.setSelectPos(position);
		mAdapter.notifyDataSetChanged();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("value", value);
		bundle.putInt("pos", position);
		intent.putExtras(bundle);
		// The result code is the key, so the caller can tell which picker answered. For example, a
		// shop-area pick returns 18, with the chosen text and its index in the extras.
		setResult(key, intent);
		finishActivity();
	}
}
