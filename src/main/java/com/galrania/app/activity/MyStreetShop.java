/*
 * Shows the signed-in user's street shops in a list that supports pull-to-refresh and load-more,
 * fetched 20 rows per page with the "MyStoreData" command. getStreetShop writes the user id and
 * page into the single bean myStreetShopInfo, which is also passed as the response target, and
 * onActionCompleted appends that bean's data to lstStreetShop, the list the adapter draws from.
 * Refresh clears the list and goes back to page 1, load-more advances the page, and a failed
 * request on a later page rolls the page back.
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.action.CommonActionForGson;
import com.galrania.app.adapter.MyStreetShopAdapter;
import com.galrania.app.bean.MyStreetShopInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ContentView(R.layout.act_my_streetshop)
public class MyStreetShop extends BaseActivity implements OnItemClickListener,XListView.IXListViewListener{

    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;
    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;
    @ViewInject(R.id.lv_my_street_shop)
    private XListView lv_my_street_shop;
    @ViewInject(R.id.ll_publish)
    private LinearLayout ll_publish;
    @ViewInject(R.id.tv_nothing)
    private TextView tv_nothing;

    /**
     * Built over the same lstStreetShop instance, so changing that list and calling
     * notifyDataSetChanged is enough to update the rows.
     */
    private MyStreetShopAdapter myStreetShopAdapter;

    /**
     * One bean serves as both request and response for every page, so its data list must be
     * cleared before each request.
     */
    private MyStreetShopInfo myStreetShopInfo = new MyStreetShopInfo();
    private List<MyStreetShopInfo> lstStreetShop = new ArrayList<MyStreetShopInfo>();
    /**
     * 1-based page index sent as pageindex; onRefresh resets it, onLoadMore raises it, and a
     * failure undoes the raise.
     */
    int page = 1;
    private Handler mHandler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        initData();
        initView();
        
    }
    
    /**
     * The first request is sent before the adapter exists and before initView injects the views.
     */
    void initData(){
        getStreetShop();
        myStreetShopAdapter = new MyStreetShopAdapter(mContext, lstStreetShop);
    }
    
    void initView(){
        // Must run first: every @ViewInject field is null until this call.
        ViewUtils.inject(this);
        tv_home_title.setText("我的街铺");
        lv_my_street_shop.setAdapter(myStreetShopAdapter);
        lv_my_street_shop.setOnItemClickListener(this);
        lv_my_street_shop.setPullLoadEnable(true);
        lv_my_street_shop.setPullRefreshEnable(true);
        lv_my_street_shop.setXListViewListener(this);
    }
    
    @OnClick({R.id.imb_back,R.id.ll_publish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_back:
                finishActivity();
                break;
            case R.id.ll_publish:
                toActivity(PublishStreetShop.class);
                break;
        }
    }

    private void getStreetShop() {
        // Drops the previous page's rows from the shared bean, so the completion handler appends
        // only this response; with pagesize 20, page 3 asks for rows 41 to 60.
        myStreetShopInfo.getData().clear();
        myStreetShopInfo.setUserid(getMobileData().getUserInfo().getUserId());
        myStreetShopInfo.setPageindex(page);
        myStreetShopInfo.setPagesize(20);
        CommonActionForGson action = new CommonActionForGson(this, "MyStoreData","");
        action.setOnActionListener(this);
        action.setSilent(true);
        action.trade(myStreetShopInfo, myStreetShopInfo);
    }
    
    @Override
    public void onActionCompleted(Action action, int resCode) {
        super.onActionCompleted(action, resCode);
        if ("MyStoreData".equals(action.getCmdtype())) {
            // Runs on success and failure alike, so the pull header and footer never stay in their
            // loading state.
            onLoad();
            if (resCode == 0) {
                // Appends rather than replaces; after a successful page 2 of 20 rows the list
                // holds 40.
                lstStreetShop.addAll(myStreetShopInfo.getData());
                if(lstStreetShop.size() == 0){
                    tv_nothing.setVisibility(View.VISIBLE);
                } else {
                    tv_nothing.setVisibility(View.INVISIBLE);
                }
                myStreetShopAdapter.notifyDataSetChanged();
            } else if (page > 1) {
                page--;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        
    }

    @Override
    public void onRefresh() {
        // The 100 ms post runs the reset on the handler's thread; rows are cleared and shown empty
        // before page 1 is requested again.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lstStreetShop.clear();
                myStreetShopAdapter.notifyDataSetChanged();
                page = 1;
                getStreetShop();
            }
        }, 100);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is advanced before the request and is rolled back in
                // onActionCompleted if the request fails.
                page++;
                getStreetShop();
            }
        }, 100);
    }

    private void onLoad() {
        // Ends both indicators and stamps the header with the current time from
        // DateFormat.getInstance, the default locale's short date and time.
        lv_my_street_shop.stopRefresh();
        lv_my_street_shop.stopLoadMore();
        Date now = new Date();
        DateFormat df = DateFormat.getInstance();
        String time = df.format(now);
        lv_my_street_shop.setRefreshTime(time);
    }
}
