/*
 * Runs the registration screen, where the user enters a phone number, a password typed twice and
 * an SMS code. Tapping the code button checks the number, starts CodeTimerService with a handler
 * bound to that button, and sends a signed NewSendNote request. Registering needs the agreement
 * box ticked and valid fields, and then sends RegisterApi. Both replies come back through
 * onActionCompleted, which branches on the command type. doRegist stores mobile and psw in fields,
 * and the success branch reads them to hand them back to the caller through setResult before the
 * screen closes.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.bean.NewSendSmsInfo;
import com.galrania.app.bean.RegistInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.service.CodeTimerService;
import com.galrania.app.utils.CodeTimeHandle;
import com.galrania.app.utils.MD5;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

import java.util.Date;

/**
 * 注册界面
 */

@ContentView(R.layout.act_regist)
public class Regist extends BaseActivity {
	
	/**
	 * Created in initView from CodeTimeHandle around btn_get_code, so it exists before any code
	 * request. It is handed to CodeTimerService each time a code is requested.
	 */
	private Handler mHandle;  
	
	/**
	 * Set by doRegist and read in onActionCompleted to return the credentials. They only hold
	 * values after a registration attempt passed validation.
	 */
	private String mobile;
	private String psw;


	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.btn_regist)
	private Button btn_regist;
	@ViewInject(R.id.et_psw)
	private EditText et_psw;
	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.et_psw_again)
	private EditText et_psw_again;
	@ViewInject(R.id.et_vercode)
	private EditText et_vercode;
	@ViewInject(R.id.btn_get_code)
	private Button btn_get_code;

	@ViewInject(R.id.tv_agreement)
	private TextView tv_agreement;
	@ViewInject(R.id.cb_agree)
	private CheckBox cb_agree;

	/**
	 * Each request bean serves as both request and response in trade(), and it is reused across
	 * taps.
	 */
	private NewSendSmsInfo sendSmsInfo = new NewSendSmsInfo();
	private RegistInfo registInfo = new RegistInfo();
	/**
	 * Result code given to setResult on success, so the calling screen can tell a finished
	 * registration from a plain back press.
	 */
	private static final int REGIST = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
		initView();
	}
	void initData() {

	}

	void initView() {

		// Must run before any injected view field is touched. Both lines below would hit null
		// fields otherwise.
		ViewUtils.inject(this);
		tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mHandle = CodeTimeHandle.getIntance(btn_get_code);  
	}

	@OnClick({ R.id.btn_regist, R.id.imb_back, R.id.btn_get_code, R.id.tv_agreement })
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.imb_back:
			finishActivity();
			break;
		case R.id.tv_agreement:
			Bundle bundle = new Bundle();
			bundle.putString("title", "易店通用户协议");
			bundle.putString("url", "http://m.shop-portal.example/useragreement.html");
			toActivity(AD.class, bundle, false);
			break;
		case R.id.btn_get_code:
			getVercode();
			break;
		case R.id.btn_regist:
			// Registration is only attempted with the agreement box ticked. Without it the user
			// just gets a toast.
			if (cb_agree.isChecked()){
				doRegist();
			}else{
				showToast(mContext, "请同意易店通用户协议");
			}
			break;
		default:
			break;
		}

	}

	@SuppressWarnings("deprecation")
	private void getVercode() {
		// This local shadows the mobile field, so requesting a code never changes the value that
		// registration returns.
		String mobile = et_phone.getText().toString().trim();
		if (checkMobileNumber(et_phone)) {
			//开启手机验证码发送倒计时
			CodeTimerService.setHandler(mHandle);    
			Intent service = new Intent(this, CodeTimerService.class);    
			startService(service);
			
			sendSmsInfo.setMobile(mobile);
			// Milliseconds since the epoch, sent as a decimal string.
			sendSmsInfo.setTimestamp(String.valueOf(new Date().getTime()));
			// The signature covers only the trimmed mobile plus a fixed suffix. It is MD5-hashed
			// and uppercased, and the timestamp is not part of it.
			String key = mobile + "SIGN_SALT_PLACEHOLDER";
			String sign = MD5.getMD5(key.getBytes()).toUpperCase();
			sendSmsInfo.setSign(sign);
			CommonAction action = new CommonAction(this, "NewSendNote", "发送中");
			action.setMethodType(2);
			action.setOnActionListener(this);
			action.trade(sendSmsInfo, sendSmsInfo);
		}

	}

	private void doRegist() {
		mobile = et_phone.getText().toString().trim();
		psw = et_psw.getText().toString().trim();
		String pswAgain = et_psw_again.getText().toString().trim();
		String code = et_vercode.getText().toString().trim();

		// All four inputs must be non-empty after trimming. A field holding only spaces counts as
		// empty.
		if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(psw)
				&& !TextUtils.isEmpty(pswAgain) && !TextUtils.isEmpty(code)) {
			if (checkMobileNumber(et_phone)) {
				// Accepts 6 to 20 characters inclusive. A 5-character password is rejected and a
				// 20-character one passes.
				if (psw.length() < 6 || psw.length() > 20) {
					showToast(mContext, "请输入6-20个字符的密码");
				}else if (pswAgain.compareTo(psw) != 0) {
					showToast(mContext, "密码不一致，请重新输入！");
				}
				else {
					// No email is collected on this screen, so an empty one is sent.
					registInfo.setMail("");//邮箱
					registInfo.setMobile(mobile);
					registInfo.setPassword(psw);
					registInfo.setVerificationCode(code);  // 验证码
					CommonAction action = new CommonAction(this, "RegisterApi","注册中");
					action.setMethodType(2);
					// The failure branch in onActionCompleted reads registInfo.getCode(), so the
					// response has to be filled into registInfo on failure as well.
					action.setNeedParseWhenFail(true);
					action.setOnActionListener(this);
					action.trade(registInfo, registInfo);
				}
			}
		} else {
			showToast(mContext, "请输入完整的信息！");
		}
	}

	@Override
	public void onActionCompleted(Action action, int errorCode) {
		// The base class handles the completion first, and only then is the command-specific
		// feedback shown.
		super.onActionCompleted(action, errorCode);
		if ("NewSendNote".equals(action.getCmdtype())) {
			if (errorCode == 0) {
				showToast(mContext, "验证码发送成功，请注意查收！");
			} else {
				showToast(mContext, "验证码发送失败！");
			}
		} else if ("RegisterApi".equals(action.getCmdtype())) {
			if (errorCode == 0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("mobile", mobile);
				bundle.putString("psw", psw);
				intent.putExtras(bundle);
				// Passes REGIST (1) with the mobile and password set by doRegist, then closes this
				// screen.
				this.setResult(REGIST, intent);
				showToast(mContext, "注册成功，请登录！");
				finishActivity();
			} else {
				// Server state codes: -1 means the user is already registered, -2 a system error
				// and -3 a wrong verification code. Any other value shows no toast.
				int stateCode = registInfo.getCode();
				switch (stateCode) {
				case -1:
					showToast(mContext, "该用户名已经注册过，请登录");
					break;
				case -2:
					showToast(mContext, "系统错误，请稍后重试");
					break;
				case -3:
					showToast(mContext, "验证码错误,请重新获取");
					break;
				}
			}
		}
	}

}
