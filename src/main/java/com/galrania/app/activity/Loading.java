/*
 * Splash screen that first asks for storage and phone-state permissions; if any is refused it
 * closes, and only when all are granted does init run. init stores the page-size and data-address
 * preferences, clears a stale login flag, and then either opens the guide screen at once for a
 * newer app version or schedules the main screen after two seconds on a Timer. Meanwhile a silent
 * GetStartPicDetail request fills loadingInfo, and onActionCompleted loads the returned image into
 * iv_loading with Picasso. onDestroy cancels the pending timer.
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.galrania.app.R;
import com.galrania.app.Variable;
import com.galrania.app.action.CommonAction;
import com.galrania.app.bean.LoadingInfo;
import com.galrania.app.common.BaseActivityForLoading;
import com.galrania.app.framework.Action;
import com.galrania.app.utils.PreferenceUtils;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.utils.SystemMethod;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载页面
 * 
 */
@ContentView(R.layout.act_loading)
public class Loading extends BaseActivityForLoading {
	@ViewInject(R.id.iv_loading)
	private ImageView iv_loading;
	@ViewInject(R.id.iv_see_detail)
	private ImageView iv_see_detail;
	private Timer mTimer;
	private LoadingInfo loadingInfo = new LoadingInfo();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注入view和事件
		ViewUtils.inject(this);
		checkPermission();
	}

	private void init() {
		// 保存页获取信息条数
		PreferenceUtils.savePreference(mContext, "pageNumber", "20");
		// 保存主要数据获取地址
		PreferenceUtils.savePreference(mContext, "masterIp",
				"http://api.example/");
		Variable.dolinkedme = false;
		// A saved logged-in flag with no user id in the mobile data is reset to logged out.
		if (SPUtil.getBoolData(mContext, "isLogin")
				&& TextUtils
						.isEmpty(getMobileData().getUserInfo().getUserId())) {
			SPUtil.saveBoolData(mContext, "isLogin", false);
		}
		// A newer version code goes straight to the welcome guide; otherwise Main opens after 2000
		// ms.
		if (isNewVersion()) {
			// 跳转到引导页面
			toActivity(Welcome.class, true);
		} else {
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					toActivity(Main.class, true);
				}
			}, 2000);
		}

		// The start image is requested in both branches, after navigation is already started or
		// scheduled.
		getLoading();

		iv_see_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 带类型跳转到引导页面
				Bundle bundle = new Bundle();
				// Opens the guide with type 1, whereas the version-change path passes no bundle.
				bundle.putInt("type", 1);
				toActivity(Welcome.class, bundle, true);
			}
		});
	}

	/** 添加权限 */
	private void checkPermission() {
		SoulPermission
				.getInstance()
				.checkAndRequestPermissions(
						Permissions
								.build(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
										android.Manifest.permission.READ_EXTERNAL_STORAGE,
										android.Manifest.permission.READ_PHONE_STATE),
						new CheckRequestPermissionsListener() {
							// init runs only from here, so nothing past the permission check
							// happens until every permission is granted.
							@Override
							public void onAllPermissionOk(
									Permission[] allPermissions) {
								// 权限都申请通过
								init();
							}

							// Any refusal closes the screen before init runs.
							@Override
							public void onPermissionDenied(
									Permission[] refusedPermissions) {
								// 权限拒绝
								Loading.this.finish();
							}
						});
	}

	/** 当前版本号是否高于已保存的版本号 */
	private boolean isNewVersion() {
		int visionCode = SPUtil.getIntData(mContext, "basicSetting",
				"visionCode");
		int currentCode = SystemMethod.getCurrentVersionCode(mContext);
		// E.g. a saved 12 and an installed 13 return true; equal codes return false.
		if (currentCode > visionCode) {
			return true;
		} else {
			return false;
		}
	}

	/** 获取启动页 */
	private void getLoading() {
		CommonAction action = new CommonAction(mContext, "GetStartPicDetail", "");
		action.setOnActionListener(this);
		// Silent so no progress message covers the splash.
		action.setSilent(true);
		action.trade(loadingInfo, loadingInfo);
	}

	@Override
	public void onActionCompleted(Action action, int resCode) {
		super.onActionCompleted(action, resCode);
		if ("GetStartPicDetail".equals(action.getCmdtype())) {
			if (resCode == 0) {
				String picUrl = loadingInfo.getImg();
				// An empty image URL keeps the layout's default image.
				if (picUrl.length()>0) {
					Picasso.with(this.context).load(picUrl).into(iv_loading);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(mContext);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the delayed jump to Main when the screen is destroyed within the two
		// seconds.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroy();
	}
}
