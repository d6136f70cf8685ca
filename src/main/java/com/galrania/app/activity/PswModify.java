/*
 * Changes the signed-in user's password. modifyPsw checks locally only the new password, which
 * must be 6 to 20 characters after trimming and match the confirmation. It then sends
 * "ResetPassword" with the current user id, the old password and the new one. onActionCompleted
 * shows a success message and closes the screen on resCode 0; any other result gives one generic
 * error. A link opens PswFind for users who forgot the old password.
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
import com.galrania.app.bean.ModifyPswInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

@ContentView(R.layout.act_pswmodify)
public class PswModify extends BaseActivity {

    private ModifyPswInfo modifyPswInfo = new ModifyPswInfo();

    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;
    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;
    @ViewInject(R.id.et_psw)
    private EditText et_psw;
    @ViewInject(R.id.et_new_psw)
    private EditText et_new_psw;
    @ViewInject(R.id.et_psw_again)
    private TextView et_psw_again;
    @ViewInject(R.id.btn_modify_psw)
    private Button btn_modify_psw;
    @ViewInject(R.id.tv_get_psw)
    private TextView tv_get_psw;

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
        tv_home_title.setText("修改密码");
    }

    @OnClick({R.id.imb_back, R.id.btn_modify_psw, R.id.tv_get_psw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_back:
                finishActivity();
                break;
            case R.id.btn_modify_psw:
                modifyPsw();
                break;
            case R.id.tv_get_psw:
                toActivity(PswFind.class);
                break;
        }

    }

    /**
     * 修改密码
     */
    private void modifyPsw() {
        String psw = et_psw.getText().toString().trim();
        String newPsw = et_new_psw.getText().toString().trim();
        String pswAgain = et_psw_again.getText().toString().trim();
        // Length is counted after trimming, so "abc12" (5) is rejected and "abc123" (6) passes;
        // the old password gets no local check at all.
        if (newPsw.length() < 6 || newPsw.length() > 20) {
            showToast(mContext, "请输入6-20个字符的密码");
        } else {
            // compareTo returns 0 only for identical strings, so this is a plain equality test.
            if (pswAgain.compareTo(newPsw) != 0) {
                showToast(mContext, "密码不一致，请重新输入！");
            } else {
                // The user id comes from the stored session data in getMobileData() rather than
                // from anything typed here.
                modifyPswInfo.setUserid(getMobileData().getUserInfo().getUserId());
                modifyPswInfo.setPassword(psw);
                modifyPswInfo.setNewpassword(newPsw);
                CommonAction actionLogin = new CommonAction(this, "ResetPassword", "修改中");
                // Unlike PswFind, failure parsing is not requested, so the failure branch below
                // has no server code to distinguish.
                actionLogin.setMethodType(2);
                actionLogin.setOnActionListener(this);
                actionLogin.trade(modifyPswInfo, modifyPswInfo);
            }
        }
    }

    /**
     * @param action 动作
     * @param resCode 状态码
     */
    @Override
    public void onActionCompleted(Action action, int resCode) {
        super.onActionCompleted(action, resCode);
        if ("ResetPassword".equals(action.getCmdtype())) {
            if (resCode == 0) {
                showToast(mContext, "修改密码成功！");
                finishActivity();
            } else {
                // Every non-zero result shows this same message, and the screen stays open so the
                // user can retry.
                showToast(mContext, "系统错误，请稍稍再试");
            }
        }
    }
}
