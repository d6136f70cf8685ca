/*
 * Lists the malls returned for the logged-in user and opens the chosen one. onCreate sends the
 * NewProjectForMainUser request and builds the adapter over lstShoppingMall before initView binds
 * it to the list view. The reply is appended in onActionCompleted, and tapping a row opens
 * MyShoppingMall with that row's sub-user id.
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.action.CommonActionForGson;
import com.galrania.app.adapter.MyShoppingMallListAdapter;
import com.galrania.app.bean.MyShoppingMallListInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的商场
 * 
 */
@ContentView(R.layout.act_my_shoppingmall_list)
public class MyShoppingMallList extends BaseActivity implements AdapterView.OnItemClickListener{
	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.lv_malls)
	private ListView lv_malls;
	
	/**
	 * Serves as the request, carrying the user id, and as the response, whose data list is read on
	 * success.
	 */
	private MyShoppingMallListInfo myShoppingMallInfo = new MyShoppingMallListInfo();
	private List<MyShoppingMallListInfo> lstShoppingMall = new ArrayList<MyShoppingMallListInfo>();
	private MyShoppingMallListAdapter myShoppingMallAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}
	
	void initData() {
		getMyShoppingMallList();
		// The adapter wraps lstShoppingMall itself, so appending to that list and notifying is
		// enough to show new rows.
		myShoppingMallAdapter = new MyShoppingMallListAdapter(mContext, lstShoppingMall);
	}
	
	void initView() {
		// View fields are injected here, after initData has created the adapter that the list view
		// is given next.
		ViewUtils.inject(this);
		tv_home_title.setText("商场列表");
		lv_malls.setAdapter(myShoppingMallAdapter);
		lv_malls.setOnItemClickListener(this);
	} 
	
	@OnClick({R.id.imb_back})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back:
			finishActivity();
			break;
		}
	}
	
	// 获取我发布的商场列表
	private void getMyShoppingMallList() {
		myShoppingMallInfo.setUserid(getMobileData().getUserInfo().getUserId());
		CommonActionForGson action = new CommonActionForGson(this,"NewProjectForMainUser", "");
		action.setOnActionListener(this);
		action.setSilent(true);
		action.trade(myShoppingMallInfo, myShoppingMallInfo);
	}
	
	@Override
	public void onActionCompleted(Action action, int resCode) {
		super.onActionCompleted(action, resCode);
		if ("NewProjectForMainUser".equals(action.getCmdtype())) {
			if (resCode == 0) {
				// Appends the reply to the adapter's list and redraws; the list is filled only
				// here, after the single request sent from onCreate.
				lstShoppingMall.addAll(myShoppingMallInfo.getData());
				myShoppingMallAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyShoppingMallListInfo item = lstShoppingMall.get(position);
		Bundle bundle = new Bundle();
		// MyShoppingMall uses a non-empty subUserID to load that user's mall instead of the
		// logged-in user's.
		bundle.putString("subUserID", item.getSubUserID());
		toActivity(MyShoppingMall.class, bundle, false);
	}
}
