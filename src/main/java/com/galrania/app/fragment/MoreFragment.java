/*
 * Runs the More tab, a list of text rows that open settings, help and info screens, clear the
 * cache, share the app, open the store page or check for updates. Clicks arrive through the
 * injected @OnClick handler. The update check is a CommonAction whose reply returns through
 * onActionCompleted. The image-loading setting returns through onActivityResult after being
 * started with request code 17. Both dialogs reuse one dialog field and the same two-button
 * layout, and each button clears that field after dismissing.
 */
package com.galrania.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.activity.AboutUs;
import com.galrania.app.activity.Feedback;
import com.galrania.app.activity.Help;
import com.galrania.app.activity.SelecterCategory;
import com.galrania.app.activity.Statement;
import com.galrania.app.bean.VersionInfo;
import com.galrania.app.common.BaseFragment;
import com.galrania.app.common.DataCleanManager;
import com.galrania.app.framework.Action;
import com.galrania.app.function.ShareContent;
import com.galrania.app.service.UpdateService;
import com.galrania.app.utils.MarketUtils;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.utils.SystemMethod;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.dialog.CustomDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 更多
 *
 */
public class MoreFragment extends BaseFragment {

    @ViewInject(R.id.tv_wifi)
    private TextView tv_wifi;

    @ViewInject(R.id.tv_feedback)
    private TextView tv_feedback;

    @ViewInject(R.id.tv_clear)
    private TextView tv_clear;

    @ViewInject(R.id.tv_update)
    private TextView tv_update;

    @ViewInject(R.id.tv_help)
    private TextView tv_help;

    @ViewInject(R.id.tv_about_us)
    private TextView tv_about_us;

    @ViewInject(R.id.tv_statement)
    private TextView tv_statement;

    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;

    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;

    @ViewInject(R.id.tv_share)
    private TextView tv_share;
    @ViewInject(R.id.tv_tomarket)
    private TextView tv_tomarket;

    /**
     * Set to the host activity in onCreateView. The dialogs, toasts and update service all use it,
     * so they need the view to have been created first.
     */
    private Context mContext;
    /**
     * Shared by the cache dialog and the update dialog. Only one is tracked at a time, and opening
     * a new dialog replaces the reference.
     */
    private CustomDialog dialog;
    private VersionInfo versionInfo = new VersionInfo();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        View view = inflater.inflate(R.layout.frag_more, container, false);
        ViewUtils.inject(this, view); // 注入view和事件
        // The shared title bar shows this tab's title. The back button is hidden with INVISIBLE,
        // so it keeps its space in the layout.
        tv_home_title.setText("更多");
        imb_back.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * 事件单击
     */
    @OnClick({R.id.tv_wifi, R.id.tv_feedback, R.id.tv_clear, R.id.tv_update, R.id.tv_help, R.id.tv_about_us, R.id.tv_statement, R.id.tv_share, R.id.tv_tomarket})
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_wifi:
                bundle.putInt("key", SelecterCategory.WIFI);
                bundle.putString("title", "仅WIFI下加载图片");
                // Passes the WIFI category key and a title. Request code 17 starts the selection
                // screen, and its result is read in onActivityResult.
                toActivityForResult(SelecterCategory.class, bundle, 17);
                break;
            case R.id.tv_feedback:
                toActivity(Feedback.class);
                break;
            case R.id.tv_clear:
                ShowDialog();
                break;
            case R.id.tv_update:
                // Manual update check. Unlike the home screen check, a reply without a newer
                // version shows a toast.
                getVersion();
                break;
            case R.id.tv_help:
                bundle.putString("title", "使用帮助");
                // Help content is passed as a string resource id, not as text.
                bundle.putInt("content", R.string.galrania_using_help);
                toActivity(Help.class, bundle);
                break;
            case R.id.tv_about_us:
                toActivity(AboutUs.class);
                break;
            case R.id.tv_statement:
                toActivity(Statement.class);
                break;

            case R.id.tv_share:
                // Shares through the controller inherited from the base fragment. It limits the
                // panel to five platforms, sets the logo image, text, title and a store link, then
                // opens the panel over the host activity.
                mController.getConfig().setPlatforms(
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);  // 设置分享平台
                ShareContent.setimageUrl(mContext, R.drawable.ic_logo);
                ShareContent.setShareContent(mContext, mController, "找铺位就上搜铺网，商场、街铺、品牌一应俱全！下载app，马上体验！", "搜铺APP下载", "http://a.app.qq.com/o/simple.jsp?pkgname=com.galrania.app");// 设置分享内容
                mController.openShare(getActivity(), false);  // 调起分享
                break;
            case R.id.tv_tomarket:
                // Opens the store detail page for this app's own package id.
                MarketUtils.launchAppDetail(mContext, "com.galrania.app", "");
                break;

        }
    }

    /**
     * 获取版本信息
     */
    private void getVersion() {
        // Passes a progress text but also sets silent mode. The reply is read from versionInfo in
        // onActionCompleted.
        CommonAction action = new CommonAction(getActivity(), "VersionList", "获取中");
        action.setOnActionListener(this);
        action.setSilent(true);
        action.trade(versionInfo, versionInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code, and only a result carrying extras is used. An empty value
        // string means nothing was chosen, so the stored setting is kept. Otherwise the chosen
        // position is saved under openState/open, so pos 1 stores 1.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                int pos = bundle.getInt("pos");
                String select = bundle.getString("value");

                if (select.length() < 1)
                    return;
                SPUtil.saveIntData(getActivity(), "openState", "open", pos);
            }
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onActionCompleted(Action action, int resCode) {
        super.onActionCompleted(action, resCode);
        if ("VersionList".equals(action.getCmdtype())) {
            if (resCode == 0) {
                String currentVersionName = SystemMethod.getCurrentVersionName(mContext);
                String serviceVersionName = versionInfo.getVersionNumber();
                // A strictly newer server version prompts the update, and an equal or older one
                // gives the already-latest toast. Non-zero result codes show neither.
                if (SystemMethod.compareVersion(serviceVersionName, currentVersionName) > 0) {
                    ShowUpdateDialog();
                } else {
                    Toast.makeText(mContext, "当前已是最新版本", 3000).show();
                }
            }
        }
    }

    /**
     * 弹出dialog
     */
    private void ShowDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double, null);
        dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_cache = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        try {
            // Measures the internal cache directory and formats the size for display. If measuring
            // fails, the stack trace is printed and the content line keeps its layout text.
            String cache = DataCleanManager.getFormatSize(DataCleanManager
                    .getFolderSize(mContext.getCacheDir()));
            tv_cache.setText("当前共有缓存" + cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        tv_yes.setOnClickListener(new OnClickListener() {

            @SuppressLint("SdCardPath")
            @Override
            public void onClick(View v) {
                // Clears only while the dialog is still showing, so a repeated tap after dismissal
                // does nothing. Both the internal cache directory and the crash folder on external
                // storage are cleaned before the toast.
                if (dialog != null && dialog.isShowing()) {
                    DataCleanManager.deleteFolderFile(
                            mContext.getCacheDir().getPath(), true);
                    DataCleanManager.cleanCustomCache(Environment
                            .getExternalStorageDirectory() + "/GalraNia//crash/");
                    dialog.dismiss();
                    dialog = null;
                    showToast(mContext, "清除完成");
                }
            }
        });
        dialog.show();
    }

    private void ShowUpdateDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double, null);
        // Same prompt as the home screen. Outside touches cannot close it, and accepting starts
        // UpdateService with the app name and a fixed download URL.
        dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        tv_title.setText("温馨提示");
        tv_yes.setText("马上更新");
        tv_no.setText("以后再说");
        tv_content.setText("发现新版本,是否更新？");
        tv_yes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }

                Intent intent = new Intent(mContext, UpdateService.class);
                String app_name = getResources().getString(R.string.app_name);
                String down_url = "https://www.shopsite.example/APP/app.apk";
                intent.putExtra("app_name", app_name);
                intent.putExtra("prodId", app_name);
                intent.putExtra("down_url", down_url);
                mContext.startService(intent);
                showToast(mContext, "正在后台下载最新版本，请稍候...");
            }
        });
        tv_no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        dialog.show();
    }

}
