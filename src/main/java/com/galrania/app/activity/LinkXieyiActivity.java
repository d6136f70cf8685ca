/*
 * Shows the agreement page bundled in the app assets in a WebView with JavaScript enabled, and
 * closes itself from either the top back button or the hardware back key.
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.galrania.app.R;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

/**
 * 链接协议页面
 *
 */
public class LinkXieyiActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// There is no ContentView annotation here, so the layout is set by hand before
		// ViewUtils.inject binds the top_back click.
		setContentView(R.layout.link_xieyi_list);
		//注入view和事件
		ViewUtils.inject(this);
		
		//创建WebView对象
		 WebView wv=(WebView) findViewById(R.id.webv_xieyi);
		 //设定WebView属性，启动JavaScript脚本执行
		 wv.getSettings().setJavaScriptEnabled(true);
		 //添加要显示的网页
		 wv.loadUrl("file:///android_asset/xieyi.html");
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	//监视手机上各种按键动作
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen directly instead of stepping back through WebView
		// history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@OnClick(R.id.top_back)
	public void back(View v) {
		finish();
	}
	
}
