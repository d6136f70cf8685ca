/*
 * Shows one shopping-mall project's details and lets a logged-in user favorite it or send one of
 * their brands to it. On creation, initData reads the project id and flags from the intent extras
 * and starts two requests, one for the detail and one that checks the favorite. initView then
 * injects the views and hides some sections for unpublished projects. Every request registers this
 * activity as listener, and onActionCompleted routes each reply by its command name: the detail
 * reply fills the views, favorite replies update isCollect and the star icon, and the brand-list
 * reply opens a brand picker that leads to the delivery request. Request beans are kept as fields
 * and passed as both request and response, so each reply is read back from the same object.
 */
package com.galrania.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.action.CommonActionForGson;
import com.galrania.app.adapter.EmptyShopInfoAdapter;
import com.galrania.app.adapter.TrafficAdapter;
import com.galrania.app.bean.BrandListInfo;
import com.galrania.app.bean.CollectInfo;
import com.galrania.app.bean.DeliveryMallInfo;
import com.galrania.app.bean.ShoppingMallDetialInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.Kanner2;
import com.galrania.app.widget.NoScrollListView;
import com.galrania.app.widget.StretchScrollView;
import com.galrania.app.widget.dialog.ActionSheetDialog;
import com.galrania.app.widget.dialog.CustomDialog;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.act_shoppingmall_detail)
public class ShoppingMallDetail extends BaseActivity implements AdapterView.OnItemClickListener {

    // 项目介绍文本的展开状态常量：
    private static final int SHRINK_UP_STATE = 1;// 收起隐藏
    private static final int SPREAD_STATE = 2;// 下拉展开
    private static final int MAX_LINE = 3;// 默认最大行数
    /**
     * Held in a static field, so the expand state carries over to every later instance of this
     * screen in the same process rather than starting fresh for each project.
     */
    private static int mState = SHRINK_UP_STATE;

    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;
    @ViewInject(R.id.imb_share)
    private ImageButton imb_share;
    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;
    @ViewInject(R.id.sv_detail)
    private StretchScrollView sv_detail;// 详情滚动视图
    @ViewInject(R.id.kanner)
    private Kanner2 kanner;//顶部图片
    @ViewInject(R.id.tv_mall_type)
    private TextView tv_mall_type;//业态分类
    @ViewInject(R.id.tv_open_time)
    private TextView tv_open_time;//开业时间
    @ViewInject(R.id.tv_mall_area)
    private TextView tv_mall_area;//商铺面积
    @ViewInject(R.id.tv_population)
    private TextView tv_population;//人口
    @ViewInject(R.id.tv_shop_location)
    private TextView tv_shop_location;//商铺位置

    @ViewInject(R.id.tv_proj_intro)
    private TextView tv_proj_intro;//项目介绍

    @ViewInject(R.id.tv_park_num)
    private TextView tv_park_num;//停车位
    @ViewInject(R.id.tv_existing_business)
    private TextView tv_existing_business;//已有商铺
    @ViewInject(R.id.tv_sales)
    private TextView tv_sales;//销售业绩
    @ViewInject(R.id.tv_passenger_num)
    private TextView tv_passenger_num;//年均客流
    @ViewInject(R.id.tv_traffic)
    private TextView tv_traffic;
    @ViewInject(R.id.line_traffic)
    private View line_traffic;
    @ViewInject(R.id.lv_empty_shops)
    private NoScrollListView lv_empty_shops;//空铺信息
    @ViewInject(R.id.tv_see_more)
    private TextView tv_see_more;//更多详细信息
    @ViewInject(R.id.imb_collect)
    private ImageButton imb_collect;//收藏
    @ViewInject(R.id.ll_head)
    private LinearLayout ll_head;//头部
    @ViewInject(R.id.tv_more_shop)
    private TextView tv_more_shop;//查看更多商铺
    @ViewInject(R.id.tv_delivery_mall)
    private TextView tv_delivery_mall;//一键投放商场
    @ViewInject(R.id.ll_empty_shop)
    private LinearLayout ll_empty_shop;

    /**
     * Each bean is both the body sent and the object the reply is read into. After the detail
     * loads, shoppingMallDetialInfo also supplies the data for the click handlers.
     */
    private ShoppingMallDetialInfo shoppingMallDetialInfo = new ShoppingMallDetialInfo();
    private BrandListInfo brandListInfo = new BrandListInfo();
    private DeliveryMallInfo deliveryMallInfo = new DeliveryMallInfo();
    private CollectInfo collectInfo = new CollectInfo();

    /**
     * Shared with emptyShopInfoAdapter, so rows appear by filling this list and notifying the
     * adapter rather than by replacing the list.
     */
    private List<ShoppingMallDetialInfo> lstEmptyShop = new ArrayList<>();
    /**
     * Copy of the brands from the last successful brand-list reply; deliveryMall indexes it by the
     * position picked in the sheet.
     */
    private List<BrandListInfo> lstBrand = new ArrayList<>();

    private Context mContext;
    /**
     * Created in initData and used for the delayed scroll reset after the detail is shown.
     */
    private Handler mHandler;
    /**
     * Project id from the extras; getInt gives 0 when the key is absent.
     */
    private int id;
    /**
     * Set true by a successful favorite check or add, and false by a failed check or a successful
     * cancel; decides whether the star button adds or cancels.
     */
    private boolean isCollect;
    private EmptyShopInfoAdapter emptyShopInfoAdapter;
    private CustomDialog dialog;
    List<String> properys = new ArrayList<>();
    String ImgUrl = "";
    /**
     * Stays true only when the intent has no extras at all. If extras exist without this key,
     * getBoolean returns false and the empty-shop list, traffic row and favorite button are
     * hidden.
     */
    boolean isPublished = true;// 是否显示发布出来的项目
    /**
     * Null until a detail reply with at least one image arrives; it is handed to the picture
     * viewer when a banner image is tapped.
     */
    private String[] headImageUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because it creates the adapter that initView attaches to the
        // list.
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shoppingMallDetialInfo != null) {
            // Sends the same project label that onActionCompleted sends with true once the detail
            // loads, here with false as the screen closes.
            doBDTjSE("1000", "项目详情-" + shoppingMallDetialInfo.getProject_Name(), false);
        }
    }

    void initData() {
        mHandler = new Handler();
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        // Without extras, id stays 0, ImgUrl stays empty and isPublished stays true, and the
        // requests below still go out for project 0.
        if (bundle != null) {
            id = bundle.getInt("id");
            ImgUrl = bundle.getString("ImgUrl");
            isPublished = bundle.getBoolean("isPublished");
        }
        emptyShopInfoAdapter = new EmptyShopInfoAdapter(mContext, lstEmptyShop);
        // Both requests start before initView runs; their replies come back through
        // onActionCompleted.
        getDetail();
        judgeCollect();
    }

    void initView() {
        // Binds the annotated view fields; none of them can be used before this call.
        ViewUtils.inject(this);

        if (!isPublished) {// 不显示空铺信息列表、交通和收藏
            ll_empty_shop.setVisibility(View.GONE);
            line_traffic.setVisibility(View.GONE);
            tv_traffic.setVisibility(View.GONE);
            imb_collect.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the share button's space in the title bar while hiding it.
        imb_share.setVisibility(View.INVISIBLE);
        tv_home_title.setTextSize(18);
        lv_empty_shops.setAdapter(emptyShopInfoAdapter);
        lv_empty_shops.setOnItemClickListener(this);

        kanner.setIsCarousel(false);//设置是否轮播
        // Opens the full-size viewer at the tapped image index; headImageUrl is null if the detail
        // held no images.
        kanner.setOnKannerItemClickListener(new Kanner2.OnKannerItemClickListener() {
            @Override
            public void onClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putStringArray("bigUrl", headImageUrl);
                bundle.putInt("position", position);
                toActivity(PictureBig.class, bundle, false);
            }
        });
    }

    @OnClick({R.id.imb_back, R.id.imb_collect, R.id.tv_traffic, R.id.tv_shop_location, R.id.tv_delivery_mall, R.id.tv_existing_business, R.id.tv_see_more, R.id.tv_more_shop})
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.imb_back:
                finishActivity();
                break;
            case R.id.imb_collect:
                // Favorite and delivery both need the stored isLogin flag; without it the login
                // screen opens with a toast and nothing is sent.
                if (SPUtil.getBoolData(mContext, "isLogin")) {
                    // Chooses between cancel and add from isCollect, which the check at startup
                    // set.
                    if (isCollect)
                        cancelCollect();
                    else
                        doCollect();
                } else {
                    toActivity(Login.class, false);
                    showToast(mContext, "登录才能收藏哦");
                }
                break;
            case R.id.tv_delivery_mall:
                if (SPUtil.getBoolData(mContext, "isLogin")) {
                    getBrandList();
                } else {
                    toActivity(Login.class, false);
                    showToast(mContext, "登录才能预约哦");
                }
                break;
            case R.id.tv_existing_business:
                bundle.putStringArrayList("lst", shoppingMallDetialInfo.getAlreadyStoreArray());
                bundle.putInt("type", TrafficAdapter.EXISTINGBUSINESS);
                // subwayNum is 0 because this list has no subway group at its head.
                bundle.putInt("subwayNum", 0);
                bundle.putString("title", "已有商铺");
                toActivity(Traffic.class, bundle, false);
                break;
            case R.id.tv_more_shop:
                bundle.putInt("projId", id);
                bundle.putString("ImgUrl", ImgUrl);
                bundle.putString("projName", shoppingMallDetialInfo.getProject_Name());
                bundle.putString("passengerNum", shoppingMallDetialInfo.getPassenger());
                toActivity(EmpetyShopList.class, bundle, false);
                break;
            case R.id.tv_see_more:
                // Toggles between a three-line preview and the full introduction; mState records
                // which one is showing, and the link text and arrow icon are swapped to match.
                if (mState == SPREAD_STATE) {
                    tv_proj_intro.setMaxLines(MAX_LINE);
                    tv_proj_intro.requestLayout(); // 保证滚动的高度是折叠后的高度
                    setShrinkUp();// 设置收起后的图标与文字
                    mState = SHRINK_UP_STATE;
                } else if (mState == SHRINK_UP_STATE) {
                    // Integer.MAX_VALUE lifts the line limit so the whole introduction shows.
                    tv_proj_intro.setMaxLines(Integer.MAX_VALUE);
                    tv_proj_intro.requestLayout();
                    setSpread();// 设置展开后的图标与文字
                    mState = SPREAD_STATE;
                }

                break;
            case R.id.tv_shop_location:
                // Passes the whole detail bean, which has to be Serializable to go into the
                // bundle.
                bundle.putSerializable("info", shoppingMallDetialInfo);
                bundle.putInt("CategoryType", 9);
                bundle.putString("ImgUrl", ImgUrl);
                toActivity(MapProjectDetail.class, bundle, false);

                break;
            case R.id.tv_traffic:
                List<ShoppingMallDetialInfo> lstTran = shoppingMallDetialInfo.getTranList();
                ArrayList<String> lstBus = new ArrayList<>();
                ArrayList<String> lstSubway = new ArrayList<>();
                // Entries whose tool is "gj" go to lstBus and those whose tool is "dt" go to
                // lstSubway; any other tool is dropped. Two "dt" entries with 3 lines in all plus
                // one "gj" entry with 2 lines give a five-item list with subwayNum 3.
                for (int i = 0; i < lstTran.size(); i++) {
                    if ("gj".equals(lstTran.get(i).getTool())) {
                        lstBus.addAll(lstTran.get(i).getTranInfo());
                    } else if ("dt".equals(lstTran.get(i).getTool())) {
                        lstSubway.addAll(lstTran.get(i).getTranInfo());
                    }
                }
                // Counted before the bus lines are appended, so it is the number of leading subway
                // items the traffic screen can split off.
                int subwayNum = lstSubway.size();
                lstSubway.addAll(lstBus);
                bundle.putStringArrayList("lst", lstSubway);
                bundle.putInt("type", TrafficAdapter.TRAFFIC);
                bundle.putInt("subwayNum", subwayNum);
                bundle.putString("title", "交通");
                toActivity(Traffic.class, bundle, false);
                break;
        }
    }

    /**
     * 设置展开后的样式
     */
    private void setSpread() {
        Drawable ic_collect_pre = getResources().getDrawable(
                R.drawable.ic_up_blue);
        // setCompoundDrawables draws with the drawable's own bounds, which start at zero size, so
        // they are set to its minimum size first.
        ic_collect_pre.setBounds(0, 0, ic_collect_pre.getMinimumWidth(),
                ic_collect_pre.getMinimumHeight());
        tv_see_more.setCompoundDrawables(null, null, ic_collect_pre, null);
        tv_see_more.setText("收起");
    }

    /**
     * 设置收起后的样式
     */
    private void setShrinkUp() {
        Drawable ic_collect_nor = getResources().getDrawable(
                R.drawable.ic_down_blue);
        // Same bounds setup as setSpread, with the down arrow for the collapsed state.
        ic_collect_nor.setBounds(0, 0, ic_collect_nor.getMinimumWidth(),
                ic_collect_nor.getMinimumHeight());
        tv_see_more.setCompoundDrawables(null, null, ic_collect_nor, null);
        tv_see_more.setText("查看更多详细信息");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the social SDK's single-sign-on handler registered for this request
        // code, if there is one, so an authorization started from this screen can complete.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            Log.d("", "#### ssoHandler.authorizeCallBack");
        }
    }

    /**
     * 获取商场详情
     */
    private void getDetail() {
        shoppingMallDetialInfo.setProjId(id);

        // The user id is added only when logged in, so the detail is still requested for anonymous
        // users.
        if (SPUtil.getBoolData(mContext, "isLogin")) {
            shoppingMallDetialInfo.setUserid(getMobileData().getUserInfo()
                    .getUserId());
        }
        CommonActionForGson action = new CommonActionForGson(this, "NewProjDetail", "");
        action.setOnActionListener(this);
        // The detail, brand-list and favorite requests are set silent; the delivery request is
        // not.
        action.setSilent(true);
        // The reply is read from this same bean in onActionCompleted before setShopDetail uses it.
        action.trade(shoppingMallDetialInfo, shoppingMallDetialInfo);
    }

    /**
     * 获取品牌列表
     */
    private void getBrandList() {
        // Emptied first because onActionCompleted copies the brands out of this same list after
        // the reply.
        brandListInfo.getData().clear();
        brandListInfo.setUserid(getMobileData().getUserInfo()
                .getUserId());
        CommonActionForGson action = new CommonActionForGson(this, "SendBrandList", "");
        action.setOnActionListener(this);
        action.setSilent(true);
        action.trade(brandListInfo, brandListInfo);
    }

    /**
     * 判断是否已经收藏
     */
    private void judgeCollect() {
        // Runs at startup with no login check, using whatever user id getMobileData holds. All
        // three favorite calls send the same id, user id and type "6", with method type 2, and
        // differ only in the command name.
        String username = getMobileData().getUserInfo().getUserId();
        collectInfo.setId(id);
        collectInfo.setUsername(username);
        collectInfo.setType("6");
        CommonAction action = new CommonAction(this, "FavExistApi", "");
        action.setSilent(true);
        action.setMethodType(2);
        action.setOnActionListener(this);
        action.trade(collectInfo, collectInfo);
    }

    /**
     * 收藏
     */
    private void doCollect() {
        String username = getMobileData().getUserInfo().getUserId();
        collectInfo.setId(id);
        collectInfo.setUsername(username);
        collectInfo.setType("6");
        CommonAction action = new CommonAction(this, "MyFavAddApi", "");
        action.setMethodType(2);
        action.setSilent(true);
        action.setOnActionListener(this);
        action.trade(collectInfo, collectInfo);
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        String username = getMobileData().getUserInfo().getUserId();
        collectInfo.setId(id);
        collectInfo.setUsername(username);
        collectInfo.setType("6");
        CommonAction action = new CommonAction(this, "CancleFavApi", "");
        action.setMethodType(2);
        action.setSilent(true);
        action.setOnActionListener(this);
        action.trade(collectInfo, collectInfo);
    }

    /**
     * 一键投放商场
     */
    private void doDelivery(int brandId) {
        // Sent for the brand chosen in the picker; its reply message is shown as a toast whatever
        // the result code.
        deliveryMallInfo.setBrandId(brandId);
        deliveryMallInfo.setProjectId(id);
        deliveryMallInfo.setRequester(getMobileData().getUserInfo().getUserId());
        CommonActionForGson action = new CommonActionForGson(this, "NewProjForBrandSend", "");
        action.setOnActionListener(this);
        action.setMethodType(3);
        action.trade(deliveryMallInfo, deliveryMallInfo);
    }

    @Override
    public void onActionCompleted(Action action, int resCode) {
        super.onActionCompleted(action, resCode);
        // Branches on the command name each action was built with; resCode 0 is treated as success
        // in every branch that checks it.
        if ("NewProjDetail".equals(action.getCmdtype())) {
            // On failure nothing is filled in and the views keep their layout defaults.
            if (resCode == 0) {
                if (shoppingMallDetialInfo != null) {
                    doBDTjSE("1000", "项目详情-" + shoppingMallDetialInfo.getProject_Name(), true);
                }
                setShopDetail();//设置商场详情信息
            }
        } else if ("NewProjForBrandSend".equals(action.getCmdtype())) {
            showToast(mContext, deliveryMallInfo.getMsg());
        } else if ("FavExistApi".equals(action.getCmdtype())) {
            // Any non-zero code from the check is taken to mean not favorited.
            if (resCode == 0) {
                isCollect = true;
                imb_collect.setImageResource(R.drawable.ic_collect_pre);
            } else {
                isCollect = false;
                imb_collect.setImageResource(R.drawable.ic_collect_nor);
            }
        } else if ("MyFavAddApi".equals(action.getCmdtype())) {
            if (resCode == 0) {
                isCollect = true;
                imb_collect.setImageResource(R.drawable.ic_collect_pre);
                showToast(mContext, "收藏成功");
            } else {
                showToast(mContext, "收藏失败");
            }
        } else if ("CancleFavApi".equals(action.getCmdtype())) {
            if (resCode == 0) {
                isCollect = false;
                imb_collect.setImageResource(R.drawable.ic_collect_nor);
                showToast(mContext, "取消成功");
            } else {
                showToast(mContext, "取消失败");
            }
        } else if ("SendBrandList".equals(action.getCmdtype())) {
            // On failure the picker is not shown and lstBrand keeps its previous contents.
            if (resCode == 0) {
                lstBrand.clear();
                lstBrand.addAll(brandListInfo.getData());
                deliveryMall();
            }
        }
    }

    /**
     * 选择要投放的品牌，没有品牌时去发布品牌
     */
    private void deliveryMall() {
        // With no brands the user gets a toast and is sent to publish a new brand with id 0
        // instead.
        if (lstBrand.size() > 0) {
            List<String> lstBrandName = new ArrayList<>();
            for (int i = 0; i < lstBrand.size(); i++) {
                lstBrandName.add(lstBrand.get(i).getText());
            }
            new ActionSheetDialog(mContext).builder().setTitle("选择品牌").setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItemList(lstBrandName, ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Sheet items are numbered from 1, so which - 1 is the
                                    // lstBrand index: tapping the first item gives which 1 and
                                    // lstBrand.get(0). The brand value must be a decimal integer
                                    // string or parseInt throws.
                                    doDelivery(Integer.parseInt(lstBrand.get(which - 1)
                                            .getValue()));
                                }
                            }).show();
        } else {
            showToast(mContext, "您还没有发布品牌，先去发布品牌吧");
            Bundle bundle = new Bundle();
            bundle.putInt("type", PublishBrand.NEW);
            bundle.putInt("id", 0);
            toActivity(PublishBrand.class, bundle, false);
        }
    }

    /**
     * 设置商场详情信息
     */
    private void setShopDetail() {
        List<String> lstHeadImage = shoppingMallDetialInfo.getImgArray();
        // The array is built only for a non-empty image list; with no images headImageUrl stays
        // null and the banner is not given any URLs.
        if (lstHeadImage.size() > 0) {
            headImageUrl = new String[lstHeadImage.size()];
            for (int j = 0; j < lstHeadImage.size(); j++) {
                headImageUrl[j] = lstHeadImage.get(j);
            }
            kanner.setImagesUrl(headImageUrl);
        }
        tv_home_title.setText(shoppingMallDetialInfo.getProject_Name());// 商场名
        tv_mall_type.setText(shoppingMallDetialInfo.getProject_Type());// 业态分类
        tv_open_time.setText(shoppingMallDetialInfo.getOpenDate());// 开业时间
        tv_mall_area.setText(shoppingMallDetialInfo.getProject_Area());// 商铺面积
        tv_population.setText(shoppingMallDetialInfo.getPopulation3Km());// 人口
        tv_shop_location.setText("位置：" + shoppingMallDetialInfo.getAddress());// 商铺位置

        tv_proj_intro.setText(shoppingMallDetialInfo.getProjectIntro());// 项目介绍
        tv_park_num.setText("停车位：" + shoppingMallDetialInfo.getParkingSpace());// 停车位
        tv_traffic.setText("交通：" + shoppingMallDetialInfo.getTransportation());// 交通
        tv_existing_business.setText("已有商铺：" + shoppingMallDetialInfo.getAlreadyStore());// 已有商铺
        tv_sales.setText(shoppingMallDetialInfo.getSales());// 销售业绩

        tv_passenger_num.setText(shoppingMallDetialInfo.getPassenger());// 年均客流
        // Appended to the list the adapter holds, then the adapter is told to redraw its rows.
        lstEmptyShop.addAll(shoppingMallDetialInfo.getShopInfoList());// 空铺信息列表
        emptyShopInfoAdapter.notifyDataSetChanged();

        // Scrolls back to the top 50 ms later, so the reset happens after the new text and rows
        // have changed the content height.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                sv_detail.scrollTo(0, 0);
            }
        }, 50);
    }


    /**
     * 拨打电话的dialog
     */
    private void ShowCallDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double, null);
        dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        tv_content.setText("是否呼叫" + shoppingMallDetialInfo.getContactPhone());
        tv_yes.setText("呼叫");
        tv_no.setText("取消");

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    SoulPermission.getInstance().checkAndRequestPermission("android.permission.CALL_PHONE", new CheckRequestPermissionListener() {
                        @Override
                        public void onPermissionOk(Permission permission) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shoppingMallDetialInfo.getContactPhone()));

                            startActivity(intent);
                        }

                        @Override
                        public void onPermissionDenied(Permission permission) {
                            Toast.makeText(context, "没有打电话权限", Toast.LENGTH_SHORT).show();
                        }
                    });
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses this.id because the parameter id, the row id, hides the project id field.
        ShoppingMallDetialInfo info = lstEmptyShop.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("projId", this.id);
        bundle.putInt("shopId", info.getId());
        bundle.putString("ImgUrl", ImgUrl);
        bundle.putString("shopNo", info.getShopNo());
        bundle.putString("projName", shoppingMallDetialInfo.getProject_Name());
        bundle.putString("passengerNum", shoppingMallDetialInfo.getPassenger());
        bundle.putString("area", info.getShopArea());
        bundle.putString("yetai", info.getRentFormat());
        toActivity(EmptyShopH5.class, bundle, false);
    }
}
