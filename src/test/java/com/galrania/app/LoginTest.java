/*
 * Covers password login, SMS-code login, registration, password change and password recovery
 * against the ApiServer. The helpers open the My tab through Main's bottom bar, reach Login by
 * tapping the avatar while logged out, and read the current user from MobileData. Each test first
 * taps through the invalid inputs in order and checks the toast each one gives, then takes the
 * valid path. The code countdown runs because the test starts CodeTimerService by hand and then
 * advances the clock.
 */
package com.galrania.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galrania.app.activity.AD;
import com.galrania.app.activity.Login;
import com.galrania.app.activity.Main;
import com.galrania.app.activity.PswFind;
import com.galrania.app.activity.PswModify;
import com.galrania.app.activity.Regist;
import com.galrania.app.bean.UserInfo;
import com.galrania.app.common.MobileData;
import com.galrania.app.fragment.MyFragment;
import com.galrania.app.service.CodeTimerService;
import com.galrania.app.utils.SPUtil;
import com.galrania.stub.ApiServer;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {
	static MyFragment myTab(Main main) {
		// index_more is clicked before index_my. The fragment is then looked up by a tag that is
		// the menu id written as a string, after waitFor has let the fragment transaction run.
		click(main, R.id.index_more);
		click(main, R.id.index_my);
		waitFor(() -> true);
		return (MyFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.index_my));
	}

	static Login login(Main main) {
		myTab(main).getView().findViewById(R.id.iv_icon).performClick();
		return follow(main, Login.class);
	}

	/**
	 * Returns Main after logging in as user from the avatar on the My tab.
	 */
	static Main loggedIn(String user) {
		Main main = main();
		logIn(login(main), user);
		return main;
	}

	static UserInfo user() {
		return MobileData.getInstance().getUserInfo();
	}

	@Test
	public void passwordLoginIsKeptAndShownOnMyTabUntilLogOut() {
		Main main = main();
		Login login = login(main);
		tap(login, R.id.btn_login, "账号或密码不能为空");
		type(login, R.id.et_account, "13800000000");
		type(login, R.id.et_psw, "abc999");
		// Both fields are filled but abc999 is not the password, so the server rejects the login
		// before the real login below.
		tap(login, R.id.btn_login, "用户名或密码错误！");
		logIn(login, "13800000000");
		assertEquals("登陆成功！", toast());
		assertTrue(SPUtil.getBoolData(main, "isLogin"));
		assertEquals("张经理", user().getNetName());

		View my = myTab(main).getView();
		TextView name = my.findViewById(R.id.tv_name);
		assertEquals("张经理", name.getText().toString());
		// Exit asks for confirmation. After the yes button, the login flag is cleared, the name
		// goes back to the prompt text, and the exit button is hidden.
		my.findViewById(R.id.btn_exit).performClick();
		tapDialog(R.id.tv_yes);
		assertFalse(SPUtil.getBoolData(main, "isLogin"));
		assertEquals("点击头像登陆，管理个人信息", name.getText().toString());
		assertEquals(View.INVISIBLE, my.findViewById(R.id.btn_exit).getVisibility());
	}

	@Test
	public void codeLoginCountsDownAndChecksTheCode() {
		Main main = main();
		Login login = login(main);
		// tv_vercode switches the form to code login, which has its own phone and code fields.
		click(login, R.id.tv_vercode);
		tap(login, R.id.btn_get_code, "手机号码不能为空");
		type(login, R.id.et_phone, "13700000000");
		// 13700000000 is not registered and the server refuses it, yet Login has already started
		// CodeTimerService, whose intent is taken next.
		tap(login, R.id.btn_get_code, "该手机号未注册");
		Intent timer = shadowOf(login).getNextStartedService();
		// Robolectric does not run services that are started, so the service is built from the
		// captured intent and started here to drive the button text.
		Robolectric.buildService(CodeTimerService.class, timer).create().startCommand(0, 1);
		waitFor(() -> true);
		TextView get = login.findViewById(R.id.btn_get_code);
		assertFalse(get.isEnabled());
		assertEquals("60秒后重新获取", get.getText().toString());
		// 61000 ms is more than the 60-second countdown, so the button is enabled again with its
		// retry label.
		idle(61000);
		assertTrue(get.isEnabled());
		assertEquals("重新获取验证码", get.getText().toString());

		type(login, R.id.et_phone, "13900000000");
		tap(login, R.id.btn_login, "手机号或验证码不能为空");
		tap(login, R.id.btn_get_code, "验证码发送成功，请注意查收！");
		// lastCode reads the code the server sent to this phone, and wrong(code) gives a different
		// one for the failing attempt.
		String code = ApiServer.lastCode("13900000000");
		type(login, R.id.et_vercode, wrong(code));
		tap(login, R.id.btn_login, "登陆失败！");
		type(login, R.id.et_vercode, code);
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);
		assertEquals(1, user().getUserToken());
		assertEquals("李主管", text(myTab(main).getView(), R.id.tv_name));
	}

	@Test
	public void signUpFillsTheLoginFormThenThePasswordIsChanged() {
		Main main = main();
		Login login = login(main);
		click(login, R.id.tv_right);
		// The Regist intent is captured before follow so that Regist's result can later be handed
		// back to Login against it.
		Intent asked = shadowOf(login).peekNextStartedActivity();
		Regist regist = follow(login, Regist.class);
		click(regist, R.id.tv_agreement);
		assertEquals("易店通用户协议", text(follow(regist, AD.class), R.id.tv_home_title));
		type(regist, R.id.et_phone, "13512345678");
		type(regist, R.id.et_psw, "pass66");
		type(regist, R.id.et_psw_again, "pass67");
		// The checks run in a fixed order. The agreement box comes first, then completeness (there
		// is no code yet), then matching passwords, and only then the code.
		tap(regist, R.id.btn_regist, "请同意易店通用户协议");
		regist.findViewById(R.id.cb_agree).performClick();
		tap(regist, R.id.btn_regist, "请输入完整的信息！");
		tap(regist, R.id.btn_get_code, "验证码发送成功，请注意查收！");
		String code = ApiServer.lastCode("13512345678");
		type(regist, R.id.et_vercode, wrong(code));
		tap(regist, R.id.btn_regist, "密码不一致，请重新输入！");
		type(regist, R.id.et_psw_again, "pass66");
		tap(regist, R.id.btn_regist, "验证码错误,请重新获取");
		type(regist, R.id.et_vercode, code);
		click(regist, R.id.btn_regist);
		waitFor(regist::isFinishing);
		// Robolectric does not pass results between activities, so Regist's result is delivered to
		// Login here. This is what puts the new number in the account field.
		shadowOf(login).receiveResult(asked, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());
		assertEquals("13512345678", text(login, R.id.et_account));
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);
		// A new account gets "用户" followed by the last four digits of its number, so 13512345678
		// becomes 用户5678.
		assertEquals("用户5678", user().getNetName());

		myTab(main).getView().findViewById(R.id.ll_modify_psw).performClick();
		PswModify modify = follow(main, PswModify.class);
		type(modify, R.id.et_psw, "pass00");
		type(modify, R.id.et_new_psw, "new");
		// "new" is shorter than 6 characters, so the length rule fails before the old password is
		// checked.
		tap(modify, R.id.btn_modify_psw, "请输入6-20个字符的密码");
		type(modify, R.id.et_new_psw, "newpass7");
		type(modify, R.id.et_psw_again, "newpass7");
		// The old password pass00 is wrong, and the server's refusal shows as this system-error
		// toast. With pass66 the change succeeds and the screen closes.
		tap(modify, R.id.btn_modify_psw, "系统错误，请稍稍再试");
		type(modify, R.id.et_psw, "pass66");
		tap(modify, R.id.btn_modify_psw, "修改密码成功！");
		assertTrue(modify.isFinishing());

		click(modify, R.id.tv_get_psw);
		PswFind find = follow(modify, PswFind.class);
		type(find, R.id.et_account, "13512345678");
		tap(find, R.id.btn_get_psw, "系统将以短信的形式将密码发送到您的手机上，请注意查收！");
		// The server's last SMS to the number contains the new password newpass7, which shows the
		// change was stored.
		assertEquals("您的密码是newpass7", ApiServer.lastSms("13512345678"));
	}

	@Test
	public void forgottenPasswordIsSentByMailOrSms() {
		Login login = login(main());
		click(login, R.id.tv_get_psw);
		PswFind find = follow(login, PswFind.class);
		tap(find, R.id.btn_get_psw, "请输入手机号码");
		type(find, R.id.et_account, "13700000000");
		tap(find, R.id.btn_get_psw, "手机未注册");
		// An e-mail address in the same field takes the mail route. The last record the server
		// stored under "mail" must be addressed to it.
		type(find, R.id.et_account, "li@galrania.com");
		tap(find, R.id.btn_get_psw, "系统将以邮件的形式将密码发送到您的邮箱上，请注意查收！");
		List<JsonObject> mails = server.records("mail");
		assertEquals("li@galrania.com", mails.get(mails.size() - 1).get("to").getAsString());
	}
}
