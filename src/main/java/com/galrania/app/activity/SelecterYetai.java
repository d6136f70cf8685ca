/*
 * Lets the user pick an industry in two levels, a top-level category and then a sub-category, and
 * returns the names and values of both to the caller. Top-level rows come from YetaiManageLogic
 * with an extra leading 全部 row. Choosing a row that has a value reloads the same adapter with that
 * category's children, and chooseType tracks which level is shown. Results use the caller's key as
 * the result code, and the back arrow steps from the sub-level to the top level before it closes
 * the screen.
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
import com.galrania.app.adapter.SelectorYetaiAdapter;
import com.galrania.app.bean.YetaiInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.database.YetaiManageLogic;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业选择
 */

@ContentView(R.layout.act_selecter)
public class SelecterYetai extends BaseActivity implements AdapterView.OnItemClickListener{

	@ViewInject(R.id.back) private View back;
	@ViewInject(R.id.imb_back) private ImageButton imb_back;
	@ViewInject(R.id.tv_home_title) private TextView tv_home_title;
	@ViewInject(R.id.lv_selecter) private ListView lv_selecter;	
	
	private SelectorYetaiAdapter yetaiAdapter;
	private String title = "";
	
	private int chooseType;
	private int key;
	private String bigYetai = "全部";
	private String smallYetai = "";
	/**
	 * bigValue and smallValue hold the value fields of the chosen rows and are returned alongside
	 * the display names bigYetai and smallYetai.
	 */
	private String bigValue = "";
	private String smallValue = "";
	private static final int BIG_CHOOSE = 1;
	private static final int SMALL_CHOOSE = 2;
	
	//行业
	public static final int YETAI = 5;
	/**
	 * Index of the chosen top-level row, used to restore its highlight when returning from the
	 * sub-level.
	 */
	private int proPos;
	private List<YetaiInfo> lstBig = new ArrayList<YetaiInfo>();
	private List<YetaiInfo> lstSmall = new ArrayList<YetaiInfo>();
	private YetaiManageLogic yetaiManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chooseType = BIG_CHOOSE;
		// initView must run first because initData writes into tv_home_title, which is bound only
		// by ViewUtils.inject.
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
		//行业
		if (yetaiManager == null) {
			yetaiManager = YetaiManageLogic.getInstance(this);
		}
		// An empty argument fetches the top-level categories; a chosen bigValue is later passed in
		// the same way to fetch one category's children.
		lstBig = yetaiManager.getLocalYetai("");
		
		YetaiInfo yetai = new YetaiInfo();
		yetai.setName("全部");
		lstBig.add(0, yetai);
		
		yetaiAdapter = new SelectorYetaiAdapter(mContext);
		yetaiAdapter.setData(lstBig);
		lv_selecter.setAdapter(yetaiAdapter);
	}
	
	@OnClick({R.id.back,R.id.imb_back}) 
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.back:
			
			this.finishActivity();
			break;
		case R.id.imb_back:
			// On the sub-level the back arrow restores the top-level list and its highlighted row
			// instead of leaving.
			if (chooseType == SMALL_CHOOSE) {
				chooseType = BIG_CHOOSE;
				yetaiAdapter.setData(lstBig);
				yetaiAdapter.setSelectPos(proPos);
				yetaiAdapter.notifyDataSetChanged();
			}else if (chooseType == BIG_CHOOSE) {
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
		
		if (chooseType == BIG_CHOOSE) {
			proPos = pos;
			bigYetai = lstBig.get(pos).getName();
			bigValue = lstBig.get(pos).getValue();
			
			// A row with an empty value returns at once with the top-level name; smallYetai and
			// smallValue are still empty here, since they are only set in the sub-level branch,
			// which always closes the screen.
			if (bigValue.length() == 0) {
				yetaiAdapter.setSelectPos(0);
				yetaiAdapter.notifyDataSetChanged();
				bundle.putString("bigYetai", bigYetai);
				bundle.putString("smallYetai", smallYetai);
				bundle.putString("bigValue", bigValue);
				bundle.putString("smallValue", smallValue);
				intent.putExtras(bundle);
				setResult(key, intent);
				finishActivity();
			}else {
				chooseType = SMALL_CHOOSE;
				// Clearing first keeps rows from an earlier category out when the user goes back
				// and picks another; -1 leaves no row highlighted.
				lstSmall.clear();
				lstSmall.addAll(yetaiManager.getLocalYetai(bigValue));
				YetaiInfo yetai = new YetaiInfo();
				yetai.setName("全部");
				lstSmall.add(0, yetai);
				yetaiAdapter.setData(lstSmall);
				yetaiAdapter.setSelectPos(-1);
				yetaiAdapter.notifyDataSetChanged();
			}
		}else if (chooseType == SMALL_CHOOSE) {
			// Both levels are reported: the top-level choice made before plus the sub-level row
			// tapped now, which may be the leading 全部 row at index 0.
			smallYetai = lstSmall.get(pos).getName();
			smallValue = lstSmall.get(pos).getValue();		
			
			yetaiAdapter.setSelectPos(pos);
			yetaiAdapter.notifyDataSetChanged();
			bundle.putString("bigYetai", bigYetai);
			bundle.putString("smallYetai", smallYetai);
			bundle.putString("bigValue", bigValue);
			bundle.putString("smallValue", smallValue);
			intent.putExtras(bundle);
			setResult(key, intent);
			finishActivity();
		}
	}

}
