/*
 * Shows a privacy notice dialog whose text links to the registration agreement and the privacy
 * policy. initView builds the linked text and the button handlers, and onStart then widens the
 * window to screen width and turns off cancelling, so only the two buttons close it. Agreeing
 * saves the "privacy_notice" preference and passes any stored "token" to requestPushBind, while
 * the other button only dismisses.
 */
package com.galrania.app.fragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.activity.AD;
import com.galrania.app.activity.LinkXieyiActivity;
import com.galrania.app.utils.PreferenceUtils;
import com.galrania.app.widget.MyClickSpan;

/**
 * 隐私声明弹框
 */

public class PrivacyNoticeFragment extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.privacy_notice_layout, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置不与内容同宽，设置为于屏幕同宽
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width becomes the full screen width, while the height keeps the window's current
        // value.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        //设置window背景色透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        //禁止点击其他区域取消弹窗
        getDialog().setCancelable(false);
        //点击外部也不会隐藏dialog
        getDialog().setCanceledOnTouchOutside(false);
        //禁止返回键取消dialog
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            // Consuming KEYCODE_BACK by returning true stops the back key from closing the dialog.
            // All other keys pass through.
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    private void initView(View view){
        TextView content = (TextView) view.findViewById(R.id.content);
        String str = "欢迎使用搜铺app，在您使用搜铺app前，" +
                "请认真阅读并了解我们的《注册协议》及《隐私政策》。\n" +
                "如您选择仅浏览模式，我们将仅为您提供搜铺新闻的浏览功能，包括新闻资讯内容展示、" +
                "推送、阅读。\n为提供上述服务，我们可能会获取及使用您的设备信息。\n同时，" +
                "我们可能在您使用相关功能或服务q时，需要在您的设备中开启特定的访问权限，" +
                "以实现这些权限所涉及的功能可以正常使用，包括：\n1、在您开启网络权限后，" +
                "可实现使用网络浏览搜铺新闻内容。\n2、在您开启系统通知权限后，您允许我们可" +
                "以向您发送通知。\n3、在您开启相机权限后，您允许我方访问相机，以便您拍摄上传照片。\n" +
                "上述功能不会默认开启，我们会在相关的应用场景中向您申请，只有经过您明示授权" +
                "才会开启、在实现功能或服务时使用，不会在功能或服务不需要时通过您授权的权限手机信息。";
        // The span offsets are hard-coded character indices into str, so any text change before
        // them must move them too. The first 21 characters come before 请, which puts the opening 《
        // of the registration agreement title at index 32. Span 32 to 38 therefore covers that
        // title up to its closing 》.
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new MyClickSpan(getActivity(), Color.parseColor("#ff4401"), false) {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(getActivity(), LinkXieyiActivity.class));
            }
        }, 32, 38, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Starts at index 39, the 《 of the privacy policy title after 及. It opens the URL saved
        // under "perinfo_url", or the built-in page when none is saved.
        spannableString.setSpan(new MyClickSpan(getActivity(), Color.parseColor("#ff4401"), false) {
            @Override
            public void onClick(View widget) {
                String mUrl = PreferenceUtils.loadStringPreference(getActivity(), "perinfo_url");
                if (TextUtils.isEmpty(mUrl)){
                    //跳转隐私页
                    startActivity(new Intent(getActivity(), AD.class)
                            .putExtra("url", "http://www.app-vendor.example/app/ysxy.html")
                            .putExtra("title", "隐私协议"));
                }else{
                    startActivity(new Intent(getActivity(), AD.class)
                            .putExtra("url", mUrl)
                            .putExtra("title", "隐私协议"));
                }

            }
        }, 39, 46, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(spannableString);
        TextView scan = (TextView) view.findViewById(R.id.scan);
        TextView again = (TextView) view.findViewById(R.id.again);

        // Closes the dialog without saving "privacy_notice".
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Saves the agreement before dismissing. The push bind runs only when a "token" preference
        // exists, since null is the default read back.
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceUtils.savePreference(getActivity(), "privacy_notice", true);
                dismiss();
                String token = PreferenceUtils.loadStringPreference(getActivity(), "token", null);
                if (token != null) {
                    requestPushBind(token);
                }
            }
        });

    }

    void requestPushBind(String token) {}
}
