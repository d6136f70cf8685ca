/*
 * Shows a help page whose title string and text resource id arrive as intent extras, with a back
 * button that closes it.
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

@ContentView(R.layout.act_help)
public class Help extends BaseActivity{
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.tv_content)
	private TextView tv_content;

	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;

	String title = "";
	/**
	 * Holds a string resource id, not text.
	 */
	int content;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			title = bundle.getString("title");
			// Without extras, title stays empty and content stays 0.
			content = bundle.getInt("content");
		}
	}

	void initView() {
		ViewUtils.inject(this);
		
		tv_home_title.setText(title);
		// setText(int) treats content as a string resource id and looks it up.
		tv_content.setText(content);
	}

	@OnClick({ R.id.imb_back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back:
			finishActivity();
			break;

		default:
			break;
		}
	}

}
