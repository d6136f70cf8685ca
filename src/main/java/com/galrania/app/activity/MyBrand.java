/*
 * Lists the brands returned for the signed-in user and opens the delivery history, publishing and
 * detail screens. initView attaches the adapter and starts a "MyNewBrandList" request that fills
 * myBrandInfo's list in place. onActionCompleted copies that list into lstMyBrand, which the
 * adapter shares, and refreshes the view. Tapping a row passes that row's MyBrandInfo to the
 * detail screen.
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.adapter.MyBrandAdapter;
import com.galrania.app.bean.MyBrandInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.act_my_brand)
public class MyBrand extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;
    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.lv_my_brand)
    private ListView lv_my_brand;
    @ViewInject(R.id.iv_no_brand)
    private ImageView iv_no_brand;
    @ViewInject(R.id.ll_publish)
    private LinearLayout ll_publish;

    /**
     * Serves both as the request parameters and as the container the response list is parsed into.
     */
    private MyBrandInfo myBrandInfo = new MyBrandInfo();
    /**
     * Shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<MyBrandInfo> lstMyBrand = new ArrayList<MyBrandInfo>();
    private MyBrandAdapter myBrandAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    void initData() {
        myBrandAdapter = new MyBrandAdapter(mContext, lstMyBrand);
    }

    void initView() {
        ViewUtils.inject(this);
        tv_home_title.setText("我的品牌");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.text_gray));
        tv_right.setText("投递历史");
        tv_right.setTextSize(14);
        lv_my_brand.setOnItemClickListener(this);
        lv_my_brand.setAdapter(myBrandAdapter);
        getMyBrand();
    }

    @OnClick({R.id.imb_back, R.id.tv_right, R.id.ll_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_back:
                finishActivity();
                break;
            case R.id.tv_right:
                toActivity(BrandDeliveryHistory.class);
                break;
            case R.id.ll_publish:
                toActivity(PublishBrand.class,false);
                break;
        }
    }

    private void getMyBrand()
    {
        // The previous response list is cleared first so results from an earlier call are not
        // mixed into the new one.
        myBrandInfo.getLstInfo().clear();
        myBrandInfo.setUserid(getMobileData().getUserInfo().getUserId());
        // Only the first page of up to 100 brands is requested; any brands beyond 100 are not
        // shown.
        myBrandInfo.setPageindex(1);
        myBrandInfo.setPagesize(100);
        CommonAction action = new CommonAction(this, "MyNewBrandList", "");
        action.setOnActionListener(this);
        action.trade(myBrandInfo, myBrandInfo);
    }

    @Override
    public void onActionCompleted(Action action, int resCode) {
        super.onActionCompleted(action, resCode);
        if("MyNewBrandList".equals(action.getCmdtype())) {
            if (resCode == 0) {
                lstMyBrand.clear();
                lstMyBrand.addAll(myBrandInfo.getLstInfo());
                // An empty result hides the list with INVISIBLE, so it keeps its space in the
                // layout; the adapter is refreshed only when there are rows.
                if (lstMyBrand.size() == 0) {
                    lv_my_brand.setVisibility(View.INVISIBLE);
                } else {
                    lv_my_brand.setVisibility(View.VISIBLE);
                    myBrandAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes lstMyBrand directly, which holds because the adapter displays this same
        // list; the item is passed as a Serializable under "info".
        MyBrandInfo info = lstMyBrand.get(position);
        Bundle bundle=new Bundle();
        bundle.putSerializable("info",info);
        toActivity(BrandDeliveryDetail.class,bundle,false);
    }
}
