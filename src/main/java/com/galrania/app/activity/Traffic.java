/*
 * Shows a read-only list of strings passed in the "lst" extra, drawn by TrafficAdapter in the mode
 * given by "type" under the "title" text. subwayNum is handed to the adapter unchanged. Missing
 * extras leave an empty list, the TRAFFIC type, zero and an empty title.
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.adapter.TrafficAdapter;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 商场周边交通（type 1，前subwayNum条为地铁）或已有商铺（type 3）列表
 */
@ContentView(R.layout.act_traffic)
public class Traffic extends BaseActivity {
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.lv_traffic)
	private ListView lv_traffic;

	private ArrayList<String> lst = new ArrayList<String>();
	private int type = TrafficAdapter.TRAFFIC;
	private int subwayNum;
	private String title = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Keeps the empty default list when the extra is missing, so the adapter never
			// receives null.
			if (bundle.getStringArrayList("lst") != null)
				lst = bundle.getStringArrayList("lst");
			// Falls back to TRAFFIC when the bundle has no type.
			type = bundle.getInt("type", TrafficAdapter.TRAFFIC);
			subwayNum = bundle.getInt("subwayNum");
			title = bundle.getString("title", "");
		}
	}

	void initView() {
		ViewUtils.inject(this);
		tv_home_title.setText(title);
		TrafficAdapter adapter = new TrafficAdapter(mContext, type, lst);
		// Set before the list attaches the adapter, so the first layout already uses it.
		adapter.setSubwayNum(subwayNum);
		lv_traffic.setAdapter(adapter);
	}

	@OnClick({ R.id.imb_back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back:
			finishActivity();
			break;
		}
	}
}
