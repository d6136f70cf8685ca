/*
 * Shows the publish tab with four entries and routes each tap to its screen. Entrusting a shop
 * search opens at once. The other three first read the saved "isLogin" flag and, when it is false,
 * show a toast and open Login instead. A mall tap then branches on the account's user token.
 */
package com.galrania.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galrania.app.CategoryType;
import com.galrania.app.R;
import com.galrania.app.activity.EntrustFindShop;
import com.galrania.app.activity.Login;
import com.galrania.app.activity.MyShoppingMallList;
import com.galrania.app.activity.PublishBrand;
import com.galrania.app.activity.PublishShoppingMall;
import com.galrania.app.activity.PublishStreetShop;
import com.galrania.app.common.BaseFragment;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

/**
 * 发布：委托找铺、发布街铺、发布商场、发布品牌；除委托找铺外需要登录
 */
public class PublishFragment extends BaseFragment {

    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;
    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;

    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Read on each onCreateView; onClick uses it for the login check and the toast.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.frag_publish, container, false);
        // The @ViewInject fields are filled from the inflated view here, so the title and back
        // button are touched only after this call.
        ViewUtils.inject(this, view);
        tv_home_title.setText("发布");
        // INVISIBLE hides the back button but keeps its space in the layout, unlike GONE.
        imb_back.setVisibility(View.INVISIBLE);
        return view;
    }

    @OnClick({ R.id.tv_entrust_find_shop, R.id.tv_publish_street_shop, R.id.tv_publish_shopping_mall, R.id.tv_publish_brand })
    public void onClick(View v) {
        if (v.getId() == R.id.tv_entrust_find_shop) {
            toActivity(EntrustFindShop.class);
            return;
        }
        // After logging in, the user has to tap again; Login is opened with no link back to the
        // chosen entry.
        if (!SPUtil.getBoolData(mContext, "isLogin")) {
            showToast(mContext, "登录才能发布哦！");
            toActivity(Login.class);
            return;
        }
        switch (v.getId()) {
        case R.id.tv_publish_street_shop:
            toActivity(PublishStreetShop.class);
            break;
        case R.id.tv_publish_shopping_mall:
            // 主账号（userToken为0）先到商场列表，其它账号直接发布新商场
            if (getMobileData().getUserInfo().getUserToken() == CategoryType.UserToken.MAINUSER) {
                toActivity(MyShoppingMallList.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("type", PublishShoppingMall.NEWMALL);
                // Passed under the keys "type" and "id"; the receiving screen has to read the same
                // keys.
                bundle.putInt("id", 0);
                toActivity(PublishShoppingMall.class, bundle);
            }
            break;
        case R.id.tv_publish_brand:
            toActivity(PublishBrand.class);
            break;
        }
    }
}
