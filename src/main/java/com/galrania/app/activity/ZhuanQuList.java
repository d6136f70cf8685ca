/*
 * Shows a list of mall topic entries fetched with the GetProjSpeciaTopic command, and opens
 * Project for the tapped entry. initData builds the adapter on the still-empty list and starts the
 * request, and initView injects the views and attaches that adapter. onActionCompleted then
 * appends the returned rows to the same list and refreshes the adapter.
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
import com.galrania.app.adapter.ZhuanQuAdapter;
import com.galrania.app.bean.ZhuanQuListInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 商场专区的列表
 */
@ContentView(R.layout.act_zhuanqu)
public class ZhuanQuList extends BaseActivity implements AdapterView.OnItemClickListener{

	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;// 返回
    @ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;// 标题
	@ViewInject(R.id.listView)
	private ListView listView;
	
	private ZhuanQuListInfo ZQListInfo = new ZhuanQuListInfo();
	/**
	 * Shared by reference with zhAdapter, so rows added here show up after notifyDataSetChanged
	 * without handing the adapter a new list.
	 */
	private List<ZhuanQuListInfo> lstZhuanQu = new ArrayList<ZhuanQuListInfo>();
	private ZhuanQuAdapter zhAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
		initView();
	}
	
	void initData() {	
		zhAdapter = new ZhuanQuAdapter(mContext, lstZhuanQu);
		
		getMyShoppingMallList();
	}

	void initView() {
		ViewUtils.inject(this);
		tv_home_title.setText("商场专区");
		
		listView.setAdapter(zhAdapter);
		listView.setOnItemClickListener(this);
	}

	@OnClick({ R.id.imb_back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back:
			finishActivity();
			break;
		}
	}
	
	/**
	 * 获取商场专区里的列表
	 */
	private void getMyShoppingMallList(){
		// The same ZQListInfo is passed as both arguments to trade, and onActionCompleted reads
		// the rows back from it with getData.
		CommonActionForGson ca = new CommonActionForGson(this, "GetProjSpeciaTopic", "");
		ca.setOnActionListener(this);
		ca.setSilent(true);
		ca.trade(ZQListInfo, ZQListInfo);
	}

	@Override
	public void onActionCompleted(Action action, int resCode) {
		super.onActionCompleted(action, resCode);
	if ("GetProjSpeciaTopic".equals(action.getCmdtype())) {
			// On a non-zero resCode nothing is added, and the list stays as it was.
			if (resCode == 0) {	
				lstZhuanQu.addAll(ZQListInfo.getData());
				zhAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position indexes lstZhuanQu directly, since no header rows are added to this list view.
		ZhuanQuListInfo info = lstZhuanQu.get(position);
		Bundle bundle = new Bundle();
		bundle.putInt("topicid", info.getId());
		toActivity(Project.class,bundle,false);
	}
}
