/*
 * Recovers a forgotten password for the account typed on screen. Any input containing "@" is sent
 * as the "GetPassword" command, and all other input as "GetPasswordMobile". Both requests reuse
 * pswFindInfo, which carries the user id out and the server's code back. onActionCompleted picks
 * the branch by command type: resCode 0 shows a success message, and any other result shows a
 * message for pswFindInfo's code. The title bar's right button opens Regist instead.
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.bean.PswFindInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

@ContentView(R.layout.act_pswfind)
public class PswFind extends BaseActivity {

    /**
     * One bean serves both commands and every attempt; each request overwrites its user id, and
     * onActionCompleted reads its code.
     */
    private PswFindInfo pswFindInfo = new PswFindInfo();
    private String account;

    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;
    @ViewInject(R.id.et_account)
    private EditText et_account;
    @ViewInject(R.id.btn_get_psw)
    private Button btn_get_psw;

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
        // The title and right-hand button are set here in code; the button opens Regist through
        // onClick.
        tv_home_title.setText("登录");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("注册");

    }

    @OnClick({R.id.imb_back, R.id.tv_right, R.id.btn_get_psw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_back:
                finishActivity();
                break;
            case R.id.tv_right:
                toActivity(Regist.class);
                break;
            case R.id.btn_get_psw:
                account = et_account.getText().toString().trim();
                // An account without "@", including an empty one, is sent to the mobile command.
                if (account.contains("@")) {
                    getPswByMail();
                } else {
                    getPswByMolbile();
                }
                break;
        }
    }

    /**
     * 邮箱找回
     */
    private void getPswByMail() {
        pswFindInfo.setUserid(account);
        CommonAction actionLogin = new CommonAction(this, "GetPassword", "获取中");
        // Both recovery commands use identical settings, differing only in command name.
        actionLogin.setMethodType(2);
        // The failure branch of onActionCompleted reads pswFindInfo.getCode(), so failure
        // responses must be parsed as well.
        actionLogin.setNeedParseWhenFail(true);
        actionLogin.setOnActionListener(this);
        // The same object is passed as both arguments, so anything parsed from the response lands
        // back in pswFindInfo.
        actionLogin.trade(pswFindInfo, pswFindInfo);
    }

    /**
     * 手机找回
     */
    private void getPswByMolbile() {
        pswFindInfo.setUserid(account);
        CommonAction actionLogin = new CommonAction(this, "GetPasswordMobile", "获取中");
        actionLogin.setMethodType(2);
        actionLogin.setNeedParseWhenFail(true);
        actionLogin.setOnActionListener(this);
        actionLogin.trade(pswFindInfo, pswFindInfo);
    }

    /**
     * @param action 动作
     * @param resCode 状态码
     */
    @Override
    public void onActionCompleted(Action action, int resCode) {
        super.onActionCompleted(action, resCode);
        // The code is read before checking the command type; it only affects the non-zero resCode
        // branches below.
        int code = pswFindInfo.getCode();
        if ("GetPassword".equals(action.getCmdtype())) {
            if (resCode == 0) {
                showToast(mContext, "系统将以邮件的形式将密码发送到您的邮箱上，请注意查收！");
            } else {
                // Codes not listed here, and codes when resCode is 0, show no toast.
                switch (code) {
                    case -1:
                        showToast(mContext, "邮箱输入为空");
                        break;
                    case -2:
                        showToast(mContext, "不支持非邮箱格式的用户名找回");
                        break;
                    case -3:
                        showToast(mContext, "该用户未注册");
                        break;
                    case -4:
                        showToast(mContext, "该账号未激活");
                        break;
                    case -5:
                        showToast(mContext, "不支持该类型账号找回");
                        break;
                    case -6:
                        showToast(mContext, "系统忙，请重试");
                        break;
                }
            }
        } else if ("GetPasswordMobile".equals(action.getCmdtype())) {
            if (resCode == 0) {
                showToast(mContext, "系统将以短信的形式将密码发送到您的手机上，请注意查收！");
            } else {
                // The mobile command has no case for -2, so that code shows nothing here.
                switch (code) {
                    case -1:
                        showToast(mContext, "请输入手机号码");
                        break;
                    case -3:
                        showToast(mContext, "手机未注册");
                        break;
                    case -4:
                        showToast(mContext, "该账号未激活");
                        break;
                    case -5:
                        showToast(mContext, "不支持该类型账号找回");
                        break;
                    case -6:
                        showToast(mContext, "系统忙请重试");
                        break;
                }
            }
        }
    }
}
