/*
 * Displays the alert text of a push notification, read from the launching intent's extras under
 * JPushInterface.EXTRA_ALERT, below a fixed title; the back button closes the screen.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galrania.app.R;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

/**
 * 功能：推送通知界面
 */
@ContentView(R.layout.act_help)
public class JpushNoticeTest extends BaseActivity {
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;
	@ViewInject(R.id.tv_content)
	private TextView tv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ViewUtils.inject(this);

		tv_home_title.setText("搜铺消息");

		Intent it = getIntent();
		// Text starts empty so the screen stays blank when the intent carries no extras.
		tv_content.setText("");
		if (it != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// A missing key yields null, which TextView shows as empty text.
				String message = bundle.getString(JPushInterface.EXTRA_ALERT);
				// 显示消息内容
				tv_content.setText(message);
			}

		}

	}

	// 返回点击事件
	@OnClick(R.id.imb_back)
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.imb_back:
			finishActivity();
			break;
		default:
			break;
		}
	}

}
