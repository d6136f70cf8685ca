/*
 * Signs the app user into the Cyan SDK by copying the user id, nickname and face image URL into an
 * AccountInfo; the outcome, success or error, is only logged.
 */
package com.galrania.app.function;

import android.app.Activity;

import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.galrania.app.bean.UserInfo;
import com.galrania.app.utils.Log;

public class SSOLogin
{
    public static void doSSOLogin(final Activity act, UserInfo userInfo)
    {
        AccountInfo account = new AccountInfo();
        account.isv_refer_id = userInfo.getUserId();
        account.nickname = userInfo.getNetName();
        account.img_url =userInfo.getFace();
        // The result arrives through the callback; doSSOLogin returns before it is known.
        CyanSdk.getInstance(act).setAccountInfo(account, new CallBack() {
            @Override
            public void success()
            {
            	Log.e("单点登录", "成功");
            }
            @Override
            public void error(CyanException e)
            {
            	Log.e("单点登录", e.error_msg);
            }
        });
    }
}
