/*
 * Shows a fixed "about us" header and the app's current version name, read through SystemMethod
 * with the activity context; the back button closes the screen.
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.utils.SystemMethod;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

/**
 * 关于我们：应用介绍和当前版本
 */
@ContentView(R.layout.act_about_us)
public class AboutUs extends BaseActivity {
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.tv_version)
	private TextView tv_version;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	void initView() {
		// Injects the annotated views; it must run before any view field is touched, or those
		// fields are still null.
		ViewUtils.inject(this);
		tv_home_title.setText("关于我们");
		// The version text is built once in onCreate, so it reflects the installed version at the
		// moment the screen opens.
		tv_version.setText("版本号：" + SystemMethod.getCurrentVersionName(mContext));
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
