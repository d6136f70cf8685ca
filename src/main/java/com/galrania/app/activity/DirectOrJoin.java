/*
 * Shows a brand-finding screen with two equal-size image tiles that open Band or Join, plus a
 * button that offers to call a fixed number. setwidthAndHeight sizes the tiles from the screen
 * width at startup. The call path goes through a confirmation dialog held in the dialog field. Its
 * confirm button asks for CALL_PHONE through SoulPermission and starts the call only when the
 * permission is granted. Either button dismisses the dialog and clears the field.
 */
package com.galrania.app.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.galrania.app.R;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.utils.DensityUtils;
import com.galrania.app.utils.ScreenUtils;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.dialog.CustomDialog;

/**
 * 承租品牌else快速承租
 */
@ContentView(R.layout.act_direct_or_join)
public class DirectOrJoin extends BaseActivity {
	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.iv_direct_brand)
	private ImageView iv_direct_brand;
	@ViewInject(R.id.iv_join_brand)
	private ImageView iv_join_brand;
	@ViewInject(R.id.iv_call_brand_center)
	private ImageView iv_call_brand_center;

	/**
	 * Holds the dialog built by ShowCallDialog. It is replaced each time that method runs and set
	 * back to null when either dialog button closes it.
	 */
	private CustomDialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	void initData() {
	}

	void initView() {
		ViewUtils.inject(this);
		tv_home_title.setText("找品牌");
		setwidthAndHeight();
	}

	/**
	 * Removes three 10dp gaps from the screen width, gives each tile half of the rest, and makes
	 * its height 1.228 times its width. For example, a 1080px screen at 3 px per dp gives
	 * 1080-90=990, so each tile is 495 wide and 607 high after truncation. Both tiles share one
	 * LayoutParams with a 10dp left margin.
	 */
	void setwidthAndHeight() {
		int widthDouble = ScreenUtils.getScreenWidth(mContext)
				- DensityUtils.dp2px(mContext, 10) * 3;
		int widthbrand = (int) (widthDouble * 0.5);
		int heightbrand = (int) (widthbrand * 1.228);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				widthbrand, heightbrand);
		layoutParams.leftMargin = DensityUtils.dp2px(mContext, 10);
		iv_direct_brand.setLayoutParams(layoutParams);
		iv_join_brand.setLayoutParams(layoutParams);
	}

	@OnClick({ R.id.imb_back, R.id.iv_direct_brand, R.id.iv_join_brand,
			R.id.iv_call_brand_center })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back:
			finishActivity();
			break;
		case R.id.iv_direct_brand:
			toActivity(Band.class);
			break;
		case R.id.iv_join_brand:
			toActivity(Join.class);
			break;
		case R.id.iv_call_brand_center:
			ShowCallDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示通知提醒，点击拨打电话调用方法
	 */
	private void ShowCallDialog() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_double, null);
		// A new dialog is built on every click, so each button listener below refers to the field
		// as it stands when that listener is tapped.
		dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
		TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
		tv_content.setText("是否呼叫000-00000000");
		tv_yes.setText("呼叫");
		tv_no.setText("取消");
		tv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses only while the dialog is showing, then drops the reference so that a
				// later tap does nothing.
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
						dialog = null;
					}
				}
			}
		});
		tv_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					if (dialog.isShowing()) {
						// The dialog is dismissed right after the permission check starts, not
						// inside the listener, so it closes whether or not the permission is
						// granted.
						SoulPermission.getInstance().checkAndRequestPermission(
								Manifest.permission.CALL_PHONE,
								new CheckRequestPermissionListener() {
									@Override
									public void onPermissionOk(
											Permission permission) {
										// ACTION_CALL places the call directly instead of opening
										// the dialer first, so this is reached only after
										// CALL_PHONE has been granted.
										Uri uriCall = Uri.parse("tel:" + "000-00000000");
										Intent callDirectly = new Intent(
												Intent.ACTION_CALL, uriCall);
										startActivity(callDirectly);

									}

									@Override
									public void onPermissionDenied(
											Permission permission) {
										Toast.makeText(context, "没有打电话权限",
												Toast.LENGTH_SHORT).show();
									}
								});
						dialog.dismiss();
						dialog = null;
					}
				}
			}
		});
		dialog.show();
	}
}
