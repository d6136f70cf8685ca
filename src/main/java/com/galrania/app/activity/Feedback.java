/*
 * Lets the user send free-text feedback with a phone number or email as the contact, and offers a
 * dialog to call a fixed number. doFeedback validates the contact and the text, fills feedbackInfo
 * and sends it as a "FeedBackApi" action. onActionCompleted closes the screen only when that
 * action succeeds.
 */
package com.galrania.app.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.bean.FeedbackInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.dialog.CustomDialog;

@ContentView(R.layout.act_feedback)
public class Feedback extends BaseActivity {

	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;
	@ViewInject(R.id.et_content)
	private EditText et_content;
	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.tv_empty)
	private TextView tv_empty;
	@ViewInject(R.id.btn_feedback)
	private Button btn_feedback;
	@ViewInject(R.id.tv_call)
	private TextView tv_call;

	private CustomDialog dialog;
	
	/**
	 * Reused for every submission; the contact value goes into its userid field.
	 */
	private FeedbackInfo feedbackInfo = new FeedbackInfo();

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
		tv_home_title.setText("用户反馈");

	}

	@OnClick({ R.id.imb_back, R.id.tv_empty, R.id.btn_feedback ,R.id.tv_call })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back:
			finishActivity();
			break;
		case R.id.tv_call:
			ShowCallDialog();
			break;
		case R.id.tv_empty:
			// Clears only the feedback text and leaves the contact field.
			et_content.setText("");
			break;
		case R.id.btn_feedback:
			doFeedback();
			break;
		default:
			break;
		}
	}

	private void doFeedback() {
		String phone = et_phone.getText().toString().trim();
		String content = et_content.getText().toString().trim();
		// The contact field accepts either form: an 11-digit mobile starting with 13, 15, 17 or
		// 18, or an email ending in .com or .cn.
		boolean isPhone_trueBoolean = phone.matches("^(13|15|17|18)[0-9]{9}$");// 验证手机号码
		boolean isemail_trueBoolean = phone.matches("^([a-zA-Z0-9]+[_|\\_|\\.]?)*[a-zA-Z0-9]+@([a-zA-Z0-9]+[_|\\_|\\.]?)*[a-zA-Z0-9]+\\.(?:com|cn)$");// 验证电子邮箱
		if (isPhone_trueBoolean || isemail_trueBoolean) {
			// The contact is checked first, so an empty form reports the contact error before the
			// missing text.
			if (content.length() > 0) {
				feedbackInfo.setUserid(phone);
				feedbackInfo.setContent(content);
				feedbackInfo.setUserid(phone);

				CommonAction action = new CommonAction(this, "FeedBackApi", "");
				action.setMethodType(3);
				action.setOnActionListener(this);
				action.trade(feedbackInfo, feedbackInfo);
			} else {
				showToast(mContext, "请先输入您的意见或建议");
			}

		} else {
			showToast(mContext, "请先输入正确的手机号或邮箱");
		}
	}

	@Override
	public void onActionCompleted(Action action, int resCode) {
		super.onActionCompleted(action, resCode);
		if ("FeedBackApi".equals(action.getCmdtype())) {
			if (resCode == 0) {
				showToast(mContext, "信息提交成功,我们将尽快处理您的意见");
				// Success closes the screen; on failure the typed text stays for a retry.
				finishActivity();
			} else {
				showToast(mContext, "信息提交失败");
			}
		}
	}
	
	/**
	 * 显示打电话窗口
	 */
	private void ShowCallDialog() {
		// The dialog is kept in a field so either button can dismiss it and drop the reference.
		// The call button requests CALL_PHONE before dialing.
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double, null);
		dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);

		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
		TextView tv_no = (TextView) view.findViewById(R.id.tv_no);

		tv_content.setText("是否呼叫0000-55501234");
		tv_yes.setText("呼叫");
		tv_no.setText("取消");
		tv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
			}
		});
		
		tv_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null && dialog.isShowing()) {
					//判断权限
					SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CALL_PHONE, new CheckRequestPermissionListener() {
						@Override
						public void onPermissionOk(Permission permission) {
							Intent tel = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0000-55501234"));
							startActivity(tel);
						}

						@Override
						public void onPermissionDenied(Permission permission) {
							Toast.makeText(context, "没有打电话权限", Toast.LENGTH_SHORT).show();
						}
					});
					dialog.dismiss();
					dialog = null;
				}
			}
		});
		dialog.show();
	}

}
