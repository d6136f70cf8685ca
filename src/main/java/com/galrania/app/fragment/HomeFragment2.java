/*
 * Builds the home screen from a rotating banner fed by a server call, a city label driven by a
 * location callback, and tiles that open other screens. onCreateView inflates and injects the
 * views, then starts two silent CommonAction requests (banner data and the version list) with this
 * fragment as listener, and starts location updates. Both replies return through
 * onActionCompleted, which tells them apart by command type. Banner data fills the parallel lists
 * once and is cached locally, while a newer server version opens an update dialog. The parallel
 * lists share indexes, so the banner click handler reads URL, status, id and title at the same
 * position.
 */
package com.galrania.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.activity.AD;
import com.galrania.app.activity.DirectOrJoin;
import com.galrania.app.activity.Information;
import com.galrania.app.activity.Login;
import com.galrania.app.activity.Map;
import com.galrania.app.activity.Project;
import com.galrania.app.activity.Search;
import com.galrania.app.activity.StreetShop;
import com.galrania.app.activity.SwitchCity;
import com.galrania.app.activity.ZhuanQuList;
import com.galrania.app.application.MobileApplicationContext;
import com.galrania.app.bean.ForcastInfo;
import com.galrania.app.bean.VersionInfo;
import com.galrania.app.common.BaseFragment;
import com.galrania.app.database.AdvertManageLogic;
import com.galrania.app.framework.Action;
import com.galrania.app.function.BaiDuLocation;
import com.galrania.app.service.UpdateService;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.utils.SystemMethod;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.Kanner;
import com.galrania.app.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 *
 */
public class HomeFragment2 extends BaseFragment implements OnClickListener {
    @ViewInject(R.id.tv_search)
    private TextView tv_search;

    @ViewInject(R.id.kanner)
    private Kanner kanner;

    @ViewInject(R.id.tv_current_city)
    private TextView tv_current_city;

    @ViewInject(R.id.fl_map)
    private FrameLayout fl_map;

    @ViewInject(R.id.fl_street_shop_leasing)
    private FrameLayout fl_street_shop_leasing;

    @ViewInject(R.id.fl_mall_leasing)
    private FrameLayout fl_mall_leasing;

    @ViewInject(R.id.fl_brand)
    private FrameLayout fl_brand;

    @ViewInject(R.id.fl_information)
    private FrameLayout fl_information;
    private Context mContext;
    /**
     * Parallel lists filled together in setForCastInfo. Index i in each describes banner item i,
     * so they must keep the same length and order.
     */
    private List<String> lstImg = new ArrayList<String>();
    private List<String> lstUrl = new ArrayList<String>();
    private List<String> lstStatus = new ArrayList<String>();
    private List<Integer> lstId = new ArrayList<Integer>();
    private List<String> lstTitle = new ArrayList<String>();
    /**
     * Passed to trade as both request and response. The IndexInforApi handler later reads the
     * banner list from it.
     */
    private ForcastInfo forcastInfo = new ForcastInfo();
    private VersionInfo versionInfo = new VersionInfo();

    /**
     * Holds the update dialog while it is open. Button handlers null it after dismissing, so a
     * second tap finds nothing to dismiss.
     */
    private CustomDialog dialog;
    /**
     * Lets setForCastInfo fill the lists and banner only from the first successful reply. Later
     * replies would otherwise append duplicate entries to the parallel lists.
     */
    private boolean isFirst = true;


    private BaiDuLocation baiDuLocation;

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
        View view = inflater.inflate(R.layout.frag_home2, container, false);
        ViewUtils.inject(this, view); // 注入view和事件
        // The reply is handled in onActionCompleted under the IndexInforApi command type. Until
        // then the parallel lists are empty.
        getForcast();
        kanner.setOnKannerItemClickListener(new Kanner.OnKannerItemClickListener() {
            @Override
            public void onClick(int position) {
                Bundle bundle = new Bundle();
                String url = lstUrl.get(position);
                // Items with an empty href do nothing when tapped. The special value
                // project_specia_topic opens the topic list instead of a web page.
                if (url.length() > 0) {
                    if (url.equals("project_specia_topic")) {
                        toActivity(ZhuanQuList.class);
                    } else {

                        // Status "0" marks an item that needs a signed-in user. Without the stored
                        // isLogin flag the login screen opens and nothing else happens. Otherwise
                        // the user id and item id are appended as query parameters, so href h with
                        // user U and id 12 becomes h?name=U&id=12.
                        if (lstStatus.get(position).equals("0")) {
                            boolean isLogin = SPUtil.getBoolData(mContext, "isLogin");
                            if (!isLogin) {
                                toActivity(Login.class);
                                return;
                            }
                            url = url + "?name=" + getMobileData().getUserInfo().getUserId() + "&id=" + lstId.get(position);
                        }
                        // The possibly extended URL and the item's title reach the AD screen in a
                        // bundle.
                        bundle.putString("url", url);
                        bundle.putString("title", lstTitle.get(position));
                        toActivity(AD.class, bundle);
                    }
                }

            }
        });

        //获取百度地图定位
        baiDuLocation = BaiDuLocation.getIntance(mContext);
        baiDuLocation.startLocation();

        baiDuLocation.setOnLocResultListener1(new BaiDuLocation.OnLocationListener1() {
            @Override
            public void getLocation(String province, String city, String country, double lat, double lng, boolean isLocated) {
                // An empty city name falls back to a fixed default city. The city and coordinates
                // are written to static fields of the application context, where other code can
                // read the last known position.
                MobileApplicationContext.currentCity = "".equals(city) ? "杭州" : city;
                MobileApplicationContext.lat =  lat;
                MobileApplicationContext.lng = lng;
                tv_current_city.setText(MobileApplicationContext.currentCity);
            }
        });

        // Runs on every view creation. Its reply is handled in onActionCompleted under
        // VersionList.
        getVersion();
        return view;
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.tv_current_city, R.id.tv_search, R.id.fl_map, R.id.fl_mall_leasing, R.id.fl_information, R.id.fl_brand, R.id.fl_street_shop_leasing})
    public void onClick(View v) {
        // The bundle stays empty here. Only the city switch uses it, started with request code 1
        // so its return lands in onActivityResult.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_current_city:
                toActivityForResult(SwitchCity.class, bundle, 1);
                break;
            case R.id.tv_search:
                toActivity(Search.class);
                break;
            case R.id.fl_map:
                toActivity(Map.class);
                break;
            case R.id.fl_mall_leasing:
                toActivity(Project.class);
                break;
            case R.id.fl_street_shop_leasing:
                toActivity(StreetShop.class);
                break;
            case R.id.fl_brand:
                toActivity(DirectOrJoin.class);
                break;
            case R.id.fl_information:
                toActivity(Information.class);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the shared currentCity whatever the request or result code. A city changed
        // while another screen was open therefore shows here.
        tv_current_city.setText(MobileApplicationContext.currentCity);
    }

    /**
     * 获取屏幕展示图
     */
    private void getForcast() {
        // Silent request with no progress text.
        CommonAction action = new CommonAction(getActivity(), "IndexInforApi", "");
        action.setSilent(true);
        action.setOnActionListener(this);
        action.trade(forcastInfo, forcastInfo);
    }

    /**
     * 获取版本信息
     */
    private void getVersion() {
        CommonAction action = new CommonAction(getActivity(), "VersionList", "");
        action.setOnActionListener(this);
        action.setSilent(true);
        action.trade(versionInfo, versionInfo);
    }

    @Override
    public void onActionCompleted(Action action, int resCode) {
        // resCode 0 is treated as success. Other codes leave the banner and the locally stored
        // adverts untouched.
        super.onActionCompleted(action, resCode);
        if ("IndexInforApi".equals(action.getCmdtype())) {
            if (resCode == 0) {
                setForCastInfo();
                // Old local adverts are removed first and the fresh list is saved after, so the
                // store ends up holding this reply's entries.
                AdvertManageLogic.getInstance(mContext).removeLocalAdvert();
                AdvertManageLogic.getInstance(mContext).saveAdverToLocal(forcastInfo.getLstForcast());
            }
        } else if ("VersionList".equals(action.getCmdtype())) {
            if (resCode == 0) {
                String currentVersionName = SystemMethod.getCurrentVersionName(mContext);
                String serviceVersionName = versionInfo.getVersionNumber();
                System.out.println(serviceVersionName + "-----------------" + currentVersionName);
                System.out.println(serviceVersionName.compareTo(currentVersionName));
                // Only a strictly newer server version, as judged by SystemMethod.compareVersion,
                // shows the dialog. Equal or older versions do nothing here.
                if (SystemMethod.compareVersion(serviceVersionName, currentVersionName) > 0) {
                    ShowUpdateDialog();
                }
            }
        }
    }

    /**
     * Update prompt on the shared two-button layout. Touching outside cannot close it, so the user
     * must pick a button.
     */
    private void ShowUpdateDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double, null);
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

                // Accepting starts UpdateService in the background with the app name and a fixed
                // download URL. The app name is also sent as prodId.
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

    /**
     * 为首页数据赋值
     */
    private void setForCastInfo() {
        if (isFirst) {
            isFirst = false;
            // Copies from index 5 onward, so the first five entries never reach the banner. With 8
            // entries, indexes 5, 6 and 7 become banner items 0, 1 and 2. With five or fewer
            // entries the banner gets an empty array.
            for (int i = 5; i < forcastInfo.getLstForcast().size(); i++) {
                lstImg.add(forcastInfo.getLstForcast().get(i).getImg());
                lstUrl.add(forcastInfo.getLstForcast().get(i).getHref());
                lstTitle.add(forcastInfo.getLstForcast().get(i).getTitle());
                lstStatus.add(forcastInfo.getLstForcast().get(i).getStatus());
                lstId.add(forcastInfo.getLstForcast().get(i).getId());
            }
            // Converts the image list into the array form the banner widget takes.
            int size = lstImg.size();
            String[] imgs = new String[size];
            for (int i = 0; i < size; i++) {
                imgs[i] = lstImg.get(i);
            }
            kanner.setImagesUrl(imgs);
        }
    }

}
