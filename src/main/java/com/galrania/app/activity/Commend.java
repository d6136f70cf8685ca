/*
 * Shows a paged list of merchant comments for the item whose id and lanmu arrive in the intent
 * extras. getCommend writes the paging fields into a shared CommendInfo and sends the PingLunData
 * request. A successful reply's rows are appended to the list behind the adapter, and a failed
 * load-more steps the page back. Pull-to-refresh reloads from page 1. The publish button opens
 * CommendPublish for a logged-in user, and a result code of 1 from it reloads from page 1.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.adapter.CommendAdapter;
import com.galrania.app.bean.CommendInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商户评论
 */
@ContentView(R.layout.act_commend)
public class Commend extends BaseActivity implements XListView.IXListViewListener {

    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;

    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;

    @ViewInject(R.id.lv_commend)
    private XListView lv_commend;

    @ViewInject(R.id.btn_commend)
    private Button btn_commend;

    /**
     * Rows shown by commendAdapter; replies are appended here page by page.
     */
    private List<CommendInfo> lstCommend = new ArrayList<CommendInfo>();

    /**
     * Shared request and response bean; its comment list is cleared before each request so only
     * the newest page is appended.
     */
    private CommendInfo commendInfo = new CommendInfo();

    private CommendAdapter commendAdapter;

    /**
     * One-based page number of the last requested page.
     */
    private int page = 1;

    private Handler mHandler = new Handler();

    /**
     * Set from the "id" and "lanmu" extras; both stay 0 when the intent has no extras.
     */
    private int id;

    private int lanmu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    void initData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            id = b.getInt("id");
            lanmu = b.getInt("lanmu");
        }
        commendAdapter = new CommendAdapter(this, lstCommend);
        getCommend();
    }

    void initView() {
        ViewUtils.inject(this);
        tv_home_title.setText("商户评论");
        lv_commend.setAdapter(commendAdapter);
        lv_commend.setPullLoadEnable(true);
        lv_commend.setPullRefreshEnable(true);
        lv_commend.setXListViewListener(this);
        lv_commend.setAdapter(commendAdapter);
    }

    @OnClick(value = { R.id.imb_back, R.id.btn_commend })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commend:
                // Publishing needs the stored login flag; otherwise the user is told to log in and
                // sent to the login screen.
                if (SPUtil.getBoolData(mContext, "isLogin")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    // getLanum() returns the lanmu that getCommend copied into the bean during
                    // onCreate.
                    bundle.putInt("lanmu", commendInfo.getLanum());
                    toActivityForResult(CommendPublish.class, bundle, 1);
                } else {
                    showToast(this, "登陆才能发表评论哦");
                    toActivity(Login.class, false);
                }
                break;
            case R.id.imb_back:
                finishActivity();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the result code CommendPublish sets after a successful post, so only a real post
        // triggers a reload from the first page.
        if (resultCode == 1) {
            lstCommend.clear();
            commendAdapter.notifyDataSetChanged();
            page = 1;
            getCommend();
        }
    }

    private void getCommend() {
        commendInfo.getLstCommendInfo().clear();
        commendInfo.setId(id);
        commendInfo.setLanum(lanmu);
        commendInfo.setPageindex(page);
        commendInfo.setPagesize(20);
        // Unlike the history screen's requests, this one is not set silent and passes a loading
        // text.
        CommonAction action = new CommonAction(this, "PingLunData", "获取中");
        action.setOnActionListener(this);
        action.trade(commendInfo, commendInfo);
    }

    @Override
    public void onActionCompleted(Action action, int resCode) {
        super.onActionCompleted(action, resCode);
        if ("PingLunData".equals(action.getCmdtype())) {
            // Stops the refresh and load-more indicators whether or not the request succeeded.
            onLoad();
            if (resCode == 0) {
                lstCommend.addAll(commendInfo.getLstCommendInfo());
                commendAdapter.notifyDataSetChanged();
            } else if (page > 1) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again.
                page--;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Runs after 100 ms on the main-thread handler, clearing the rows before fetching page 1.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                lstCommend.clear();
                commendAdapter.notifyDataSetChanged();
                page = 1;
                getCommend();
            }
        }, 100);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                page += 1;
                getCommend();
            }
        }, 100);
    }

    /**
     * Ends both pull animations and stamps the header with the current time in the default
     * locale's short format.
     */
    private void onLoad() {
        lv_commend.stopRefresh();
        lv_commend.stopLoadMore();
        Date now = new Date();
        DateFormat df = DateFormat.getInstance();
        String time = df.format(now);
        lv_commend.setRefreshTime(time);
    }
}
