/*
 * Login screen with two modes picked by tabs: account plus password, or phone plus SMS code.
 * onClick toggles the visible panel and records the mode in position, and the login button then
 * fills the shared AccountLoginInfo and sends it through CommonAction with this activity as
 * listener. onActionCompleted routes each reply by its command name. On success, saveUserInfo
 * copies the result into the app's UserInfo, persists it, sets the login flag, registers for push,
 * syncs to other clients and closes the screen. Registration hands credentials back through
 * onActivityResult, which refills the password form.
 */
package com.galrania.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.bean.AccountLoginInfo;
import com.galrania.app.bean.SendSmsInfo;
import com.galrania.app.bean.UserInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.framework.Packet;
import com.galrania.app.function.PushModel;
import com.galrania.app.function.SSOLogin;
import com.galrania.app.service.CodeTimerService;
import com.galrania.app.utils.CodeTimeHandle;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

/**
 * 登陆界面
 */
@ContentView(R.layout.act_login)
public class Login extends BaseActivity {
	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.tv_right)
	private TextView tv_right;

	@ViewInject(R.id.tv_get_psw)
	private TextView tv_get_psw;
	@ViewInject(R.id.btn_login)
	private Button btn_login;
	@ViewInject(R.id.btn_get_code)
	private Button btn_get_code;
	@ViewInject(R.id.et_account)
	private EditText et_account;
	@ViewInject(R.id.et_psw)
	private EditText et_psw;
	@ViewInject(R.id.et_vercode)
	private EditText et_vercode;
	@ViewInject(R.id.et_phone)
	private EditText et_phone;

	@ViewInject(R.id.line1)
	private View line1;
	@ViewInject(R.id.line2)
	private View line2;
	@ViewInject(R.id.ll_vercode)
	private LinearLayout ll_vercode;
	@ViewInject(R.id.ll_account)
	private LinearLayout ll_account;
	/** 上下文 */
	private Context mContext;

	@ViewInject(R.id.tv_account)
	private TextView tv_account;
	@ViewInject(R.id.tv_vercode)
	private TextView tv_vercode;

	/**
	 * Shared by both login modes; saveUserInfo later reads the returned profile fields from this
	 * same object.
	 */
	private AccountLoginInfo accLoginInfo = new AccountLoginInfo();
	private SendSmsInfo sendSmsInfo = new SendSmsInfo();
	/**
	 * Hold the last submitted values so saveUserInfo can store them when the asynchronous reply
	 * arrives.
	 */
	private String psw = "";
	private String account = "";
	/**
	 * Used as the request code when opening Regist and compared against the result code in
	 * onActivityResult.
	 */
	private static final int REGIST = 1;
	private Handler mHandle;
	private PushModel pushModel; // 激光推送Model

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	private void initData() {
		mContext = this;
		pushModel = new PushModel(this);
	}

	private void initView() {
		ViewUtils.inject(this, this);
		tv_right.setVisibility(View.VISIBLE);
		tv_home_title.setText("登录");
		// Handler bound to btn_get_code; sendSms hands it to CodeTimerService so the countdown can
		// update that button.
		mHandle = CodeTimeHandle.getIntance(btn_get_code);
	}

	/**
	 * Login mode: 0 is password, 1 is SMS code. It starts at 0, so the login button calls
	 * accountLogin until the code tab is tapped.
	 */
	private int position;

	@OnClick({ R.id.tv_get_psw, R.id.btn_login, R.id.btn_get_code, R.id.tv_account, R.id.tv_vercode, R.id.imb_back,
			R.id.tv_right })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imb_back:
			finishActivity();
			break;
		case R.id.tv_get_psw:
			toActivity(PswFind.class);
			break;
		case R.id.btn_get_code:
			sendSms();
			break;
		case R.id.tv_account:
			// Shows the password panel and the find-password link, marks the tab with line1 and
			// colours it red; the tv_vercode case mirrors this.
			position = 0;
			ll_account.setVisibility(View.VISIBLE);
			ll_vercode.setVisibility(View.INVISIBLE);
			tv_get_psw.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.INVISIBLE);
			tv_account.setTextColor(getResources().getColor(R.color.red));
			tv_vercode.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.tv_vercode:
			position = 1;
			ll_account.setVisibility(View.INVISIBLE);
			ll_vercode.setVisibility(View.VISIBLE);
			tv_get_psw.setVisibility(View.INVISIBLE);
			line1.setVisibility(View.INVISIBLE);
			line2.setVisibility(View.VISIBLE);
			tv_account.setTextColor(getResources().getColor(R.color.black));
			tv_vercode.setTextColor(getResources().getColor(R.color.red));
			break;
		case R.id.tv_right:
			toActivityForResult(Regist.class, null, REGIST);
			break;
		case R.id.btn_login:
			// Dispatches by mode; any other position value does nothing.
			switch (position) {
			case 0:
				accountLogin();
				break;
			case 1:
				vercodeLogin();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing happens unless the finished activity returned extras.
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String mobile = bundle.getString("mobile");
				String psw = bundle.getString("psw");
				// The result code selects the branch. The local psw shadows the field, so the
				// field only changes when accountLogin next reads the form.
				switch (resultCode) {
				case REGIST:
					et_account.setText(mobile);
					et_psw.setText(psw);

					// Returns to password mode exactly as tapping tv_account does, so the
					// prefilled form is visible and the login button uses accountLogin.
					position = 0;
					ll_account.setVisibility(View.VISIBLE);
					ll_vercode.setVisibility(View.INVISIBLE);
					tv_get_psw.setVisibility(View.VISIBLE);
					line1.setVisibility(View.VISIBLE);
					line2.setVisibility(View.INVISIBLE);
					tv_account.setTextColor(getResources().getColor(R.color.red));
					tv_vercode.setTextColor(getResources().getColor(R.color.black));

					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 密码登陆
	 */
	private void accountLogin() {
		account = et_account.getText().toString().trim();
		psw = et_psw.getText().toString().trim();
		// Both trimmed values must be non-empty; an account of "  " trims to "" and only the toast
		// appears.
		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(psw)) {
			accLoginInfo.setUserid(account);
			accLoginInfo.setPassword(psw);
			// Type 0 marks password login. The command name "LoginApi" is the key
			// onActionCompleted matches to route the reply.
			accLoginInfo.setLoginType(0);
			CommonAction action = new CommonAction(this, "LoginApi", "登录中");
			action.setMethodType(2);
			action.setOnActionListener(this);
			// The same object goes in as both arguments of trade.
			action.trade(accLoginInfo, accLoginInfo);
		} else {
			showToast(mContext, "账号或密码不能为空");
		}
	}

	/**
	 * 验证码登陆
	 */
	private void vercodeLogin() {
		account = et_phone.getText().toString().trim();
		String code = et_vercode.getText().toString().trim();
		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(code)) {
			accLoginInfo.setUserid(account);
			accLoginInfo.setCode(code);
			// Type 1 marks code login, sent under "LoginValidate", which onActionCompleted handles
			// separately from "LoginApi".
			accLoginInfo.setLoginType(1);
			CommonAction action = new CommonAction(this, "LoginValidate", "登录中");
			action.setMethodType(2);
			action.setOnActionListener(this);
			action.trade(accLoginInfo, accLoginInfo);
		} else {
			showToast(mContext, "手机号或验证码不能为空");
		}
	}

	/**
	 * 获取验证码
	 */
	private void sendSms() {
		String mobile = et_phone.getText().toString().trim();
		// checkMobileNumber gates the whole send; the trimmed text is read first and used only if
		// the check passes.
		if (checkMobileNumber(et_phone)) {
			// The handler must be set before the service starts. The countdown starts before the
			// request is sent, so it runs whatever the reply.
			CodeTimerService.setHandler(mHandle);
			startService(new Intent(Login.this, CodeTimerService.class));
			sendSmsInfo.setMobile(mobile);
			CommonAction action = new CommonAction(this, "SendLoginNote", "发送中");
			action.setMethodType(2);
			action.setOnActionListener(this);
			action.trade(sendSmsInfo, sendSmsInfo);
		}
	}

	@Override
	public void onActionCompleted(Action action, int resCode) {
		// The base handling runs first, then the reply is routed by the command type given when
		// the action was created.
		super.onActionCompleted(action, resCode);
		if ("LoginApi".equals(action.getCmdtype())) {
			if (resCode == 0) {
				// 登陆成功
				saveUserInfo();
			} else {
				// 处理登陆失败
				showToast(mContext, "用户名或密码错误！");
			}

		} else if ("SendLoginNote".equals(action.getCmdtype())) {
			if (resCode == 0) {
				showToast(mContext, "验证码发送成功，请注意查收！");
			} else {
				// On failure the server's "Msg" field from the response JSON is shown. Any
				// exception on that chain, such as missing data or a missing key, falls back to
				// the generic message.
				Packet packet = action.getSendPacket();

				if (packet != null) {
					String msg;
					try {
						msg = packet.getJsonData().getResponseData().getString("Msg");
						showToast(mContext, msg);
					} catch (Exception e) {
						showToast(mContext, "验证码发送失败！");
						e.printStackTrace();
					}
				} else {
					showToast(mContext, "验证码发送失败！");
				}
			}
		} else if ("LoginValidate".equals(action.getCmdtype())) {
			if (resCode == 0) {
				// 登陆成功
				saveUserInfo();
			} else {
				// 处理登陆失败
				showToast(mContext, "登陆失败！");
			}
		}
	}

	/**
	 * 登陆成功之后保存用户信息
	 */
	private void saveUserInfo() {
		// Updates the app-wide UserInfo in place; saveUserData below persists it.
		UserInfo userInfo = this.getMobileData().getUserInfo();
		userInfo.setUserId(account);
		userInfo.setPsw(psw);
		userInfo.setUserIdMd5(accLoginInfo.getUserIdMd5());
		userInfo.setPassWordMd5(accLoginInfo.getPassWordMd5());
		userInfo.setNetName(accLoginInfo.getNetName());
		userInfo.setUtype(accLoginInfo.getUtype());
		userInfo.setUright(accLoginInfo.getUright());
		userInfo.setGrade(accLoginInfo.getGrade());
		userInfo.setTypeId(accLoginInfo.getTypeId());
		userInfo.setFace(accLoginInfo.getFace());
		userInfo.setCompanyName(accLoginInfo.getCompanyName());
		userInfo.setGender(accLoginInfo.getGender());
		userInfo.setAddress(accLoginInfo.getAddress());
		userInfo.setMobile(accLoginInfo.getMobile());
		// "subUser" maps to 1 and "mainUser" to 0; any other token leaves the stored value
		// unchanged.
		if ("subUser".equals(accLoginInfo.getUserToken())) {
			userInfo.setUserToken(1);
		} else if ("mainUser".equals(accLoginInfo.getUserToken())) {
			userInfo.setUserToken(0);
		}
		// Order: persist the user, set the isLogin preference, confirm, register the push ID with
		// the account, sync to other clients, then close.
		this.getMobileData().saveUserData();
		SPUtil.saveBoolData(mContext, "isLogin", true);
		showToast(mContext, "登陆成功！");
		pushModel.doPush(JPushInterface.getRegistrationID(this), account, false);
		// 同步到其他客户端中去
		SSOLogin.doSSOLogin(this, userInfo);
		finishActivity();
	}
}
