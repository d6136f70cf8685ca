/*
 * Displays the detail page of one shop in a WebView and turns certain page links into native
 * actions. initData reads the project, shop and display fields passed in. initView configures the
 * WebView and builds shareUrl. onResume rebuilds and loads the page URL each time the screen comes
 * to the foreground, and includes the user id only while the isLogin flag is set. MyWebViewClient
 * intercepts URLs containing marker paths to open brand publishing, login or the share panel.
 * MyWebChromeClient drives the progress bar, and MyWebViewDownLoadListener hands downloads to
 * another app.
 */
package com.galrania.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galrania.app.R;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.function.ShareContent;
import com.galrania.app.utils.Log;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 城市空铺详情h5
 */
@ContentView(R.layout.act_empty_shop_h5)
public class EmptyShopH5 extends BaseActivity {
	/**
	 * Rebuilt on every onResume, so after a login in another screen the page reloads with the user
	 * id filled in.
	 */
	String url = "";
	@ViewInject(R.id.wv_content)
	private WebView wv_content;
	@ViewInject(R.id.myProgressBar)
	private ProgressBar prBar;// 进度条
	private int projId;
	private int shopId;
	/**
	 * Share link built with an empty user id and isshare=1; only the share branch of
	 * shouldOverrideUrlLoading uses it.
	 */
	String shareUrl;
	String ImgUrl;
	String area;
	String yetai;
	String projName;
	String shopNo;
	String passengerNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Building and loading the URL here rather than in onCreate lets a login made elsewhere
		// take effect as soon as this screen resumes.
		if (SPUtil.getBoolData(mContext, "isLogin")) {
			url = "http://m.mall.example/kpdetails.html?id=" + projId
					+ "&userid=" + getMobileData().getUserInfo().getUserId()
					+ "&shopid=" + shopId + "&isversion=true";
		} else {
			url = "http://m.mall.example/kpdetails.html?id=" + projId + "&userid="
					+ "&shopid=" + shopId + "&isversion=true";
		}
		wv_content.loadUrl(url);
	}

	void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			projId = bundle.getInt("projId");
			shopId = bundle.getInt("shopId");
			ImgUrl = bundle.getString("ImgUrl");
			yetai = bundle.getString("yetai");
			area = bundle.getString("area");
			projName = bundle.getString("projName");
			shopNo = bundle.getString("shopNo");
			passengerNum = bundle.getString("passengerNum");
		}
	}

	void initView() {
		ViewUtils.inject(this);
		webSettingsInit();
		// Built once from the projId and shopId read in initData, so it must come after initData
		// runs.
		shareUrl = "http://m.mall.example/kpdetails.html?id=" + projId
				+ "&userid=" + "&shopid=" + shopId + "&isshare=1&isversion=true";
		wv_content
				.loadUrl("javascript:(function() { document.getElementsByTagName('img')[0].style.display = 'none'; })()");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void webSettingsInit() {
		wv_content.getSettings().setDefaultTextEncodingName("utf-8");
		wv_content.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		wv_content.setDownloadListener(new MyWebViewDownLoadListener());
		WebSettings webSettings = wv_content.getSettings();
		// 设置WebView属性，能够执行Javascript脚本
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()，默认为false
		webSettings.setAllowFileAccess(true);// 是否可以访问本地文件，默认值 true
		webSettings.setSupportZoom(true);// 是否可以缩放，默认true
		webSettings.setBuiltInZoomControls(true);// 是否显示缩放按钮，默认false
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
		webSettings.setDomStorageEnabled(true);// DOM Storage
		webSettings.setDatabaseEnabled(true);// 开启 database storage API 功能
		wv_content.setWebChromeClient(new MyWebChromeClient());
		wv_content.setWebViewClient(new MyWebViewClient());

	}

	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Log.i("tag", "url=" + url);
			Log.i("tag", "userAgent=" + userAgent);
			Log.i("tag", "contentDisposition=" + contentDisposition);
			Log.i("tag", "mimetype=" + mimetype);
			Log.i("tag", "contentLength=" + contentLength);
			// Downloads are not saved here. The URL goes to whichever app handles ACTION_VIEW for
			// it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	// 控制界面消失的进度条
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Hides the bar with GONE at 100. Below that value, the bar is turned back to VISIBLE
			// only when it is INVISIBLE, so a bar already set to GONE keeps that state.
			if (newProgress == 100) {
				prBar.setVisibility(View.GONE);
			} else {
				if (View.INVISIBLE == prBar.getVisibility()) {
					prBar.setVisibility(View.VISIBLE);
				}
				prBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	private class MyWebViewClient extends WebViewClient {
		public MyWebViewClient() {
			super();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			Log.e("shouldOverrideUrlLoading", url);
			boolean isActivity = true;
			Bundle bundle = new Bundle();
			// The text after the marker is read as the shop id. For example, a URL ending in
			// touch/back215 splits into a tail of "15", which becomes shopId 15. A tail that is
			// not numeric makes parseInt throw NumberFormatException. This local shopId hides the
			// shopId field.
			if (url.contains("touch/back2")) {
				String shopId = url.split("touch/back2")[1];
				// 跳转找品牌
				bundle.putInt("type", PublishBrand.DELIVERY);
				bundle.putInt("id", 0);// 品牌id
				bundle.putInt("shopId", Integer.parseInt(shopId));// 点位id
				bundle.putInt("projectId", projId);// 项目id
				toActivity(PublishBrand.class, bundle, false);
			} else if (url.contains("touch/login")) {
				// 跳转到登录页面
				toActivity(Login.class, false);
			} else if (url.contains("touch/fenxiang")) {
				// 跳转分享
				mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
						SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
						SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
				// The project image and the text built from the passed-in fields become the share
				// content; shareUrl is the link target.
				ShareContent.setimageUrl(mContext, ImgUrl);
				ShareContent.setShareContent(mContext, mController, shopNo
						+ " 面积：" + area + " 适合业态:" + yetai + " 客流量："
						+ passengerNum, projName + " " + area + " 铺位出租",
						shareUrl);
				mController.openShare(EmptyShopH5.this, false);
			} else {
				isActivity = false;
			}
			// Returning true stops the WebView from loading a marker URL itself. Any other URL
			// returns false and loads in place.
			return isActivity;
		}
	}
}
