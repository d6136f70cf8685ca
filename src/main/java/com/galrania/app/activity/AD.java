/*
 * Shows a web page inside the activity, taking its address and header text from the launching
 * intent's extras. onCreate reads the extras before the views are injected, so initView can set
 * the title and load the address in one pass. Missing extras leave both values as empty strings.
 * The back key first walks back through the page's history and closes the screen only when there
 * is none left.
 */
package com.galrania.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

/**
 * 网页展示（广告、协议）：extras "url"为地址，"title"为标题
 */
@ContentView(R.layout.act_ad)
public class AD extends BaseActivity {
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.wv_content)
	private WebView wv_content;

	/**
	 * Empty default so loadUrl and setText still get a non-null value when the intent carries no
	 * extras.
	 */
	private String url = "";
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
			url = bundle.getString("url", "");
			title = bundle.getString("title", "");
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	void initView() {
		ViewUtils.inject(this);
		tv_home_title.setText(title);
		// JavaScript and DOM storage are turned on so pages that rely on script or local storage
		// can render.
		wv_content.getSettings().setJavaScriptEnabled(true);
		wv_content.getSettings().setDomStorageEnabled(true);
		// 页内链接在本页打开
		wv_content.setWebViewClient(new WebViewClient());
		wv_content.loadUrl(url);
	}

	@OnClick({ R.id.imb_back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back:
			finishActivity();
			break;
		}
	}

	/** 返回键先在网页内后退 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the activity stays open while the web view still has
		// history to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && wv_content.canGoBack()) {
			wv_content.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
