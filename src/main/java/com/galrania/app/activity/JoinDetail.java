/*
 * Shows the full detail page for one franchise brand, whose id and share link come from the
 * launching intent's extras. Creating the screen fires server requests for the brand details, the
 * favourite state (only when logged in), the first page of comments and a short list of other
 * brands. Every request goes through CommonAction with this activity as listener, and
 * onActionCompleted branches on the command name to fill views, adapters and flags. The contact
 * number is revealed only after the logged-in user submits an investment-intent form; the form's
 * values and date are kept per user through SPUtil, and a submission less than 60 days old lets
 * later taps skip the form. The detialInfo object, the isCollect and isShowTel flags and the
 * single dialog field are shared across these paths.
 */
package com.galrania.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.adapter.CommendAdapter;
import com.galrania.app.adapter.JoinRelaAdapter;
import com.galrania.app.adapter.JoinTwoAdapter;
import com.galrania.app.bean.CollectInfo;
import com.galrania.app.bean.CommendInfo;
import com.galrania.app.bean.JoinDetialInfo;
import com.galrania.app.bean.JoinTwoInfo;
import com.galrania.app.bean.ViewContactInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.function.ShareContent;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.utils.ScreenUtils;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.ExpandableLayout;
import com.galrania.app.widget.NoScrollListView;
import com.galrania.app.widget.PickerView;
import com.galrania.app.widget.dialog.CustomDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 加盟品牌详情
 */
@ContentView(R.layout.act_join_detail)
public class JoinDetail extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Every ViewInject field stays null until ViewUtils.inject runs in initView, so nothing may
     * touch these views before then.
     */
    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;//返回
    @ViewInject(R.id.imb_more)
    private ImageButton imb_more;//点击显示更多
    @ViewInject(R.id.imb_collect)
    private ImageButton imb_collect;//点击收藏
    @ViewInject(R.id.tv_title)
    private TextView tv_title;//标题：品牌
    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;//顶部标题
    @ViewInject(R.id.sv_detail)
    private ScrollView sv_detail;//根滚动栏
    //导航
    @ViewInject(R.id.ll_head)
    private LinearLayout ll_head;//顶部导航
    //品牌简介
    @ViewInject(R.id.ll_phone)
    private LinearLayout ll_phone;//电话
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;//联系人电话
    @ViewInject(R.id.iv_believable)
    private ImageView iv_believable;//可信赖品牌
    @ViewInject(R.id.iv_gold)
    private ImageView iv_gold;//黄金品牌
    @ViewInject(R.id.tv_attention)
    private TextView tv_attention;//关注人数
    @ViewInject(R.id.tv_company)
    private TextView tv_company;//总公司
    @ViewInject(R.id.tv_yetai)
    private TextView tv_yetai;//所属业态
    @ViewInject(R.id.tv_investamount)
    private TextView tv_investamount;//投资金额
    @ViewInject(R.id.tv_joinarea)
    private TextView tv_joinarea;//加盟区域
    @ViewInject(R.id.tv_coopertime)
    private TextView tv_coopertime;//合作期限
    @ViewInject(R.id.tv_firstproperty)
    private TextView tv_firstproperty;//首选物业类型
    @ViewInject(R.id.tv_proparea)
    private TextView tv_proparea;//物业面积要求
    @ViewInject(R.id.tv_address)
    private TextView tv_address;//地址
    @ViewInject(R.id.iv_logo)
    private ImageView iv_logo;//品牌logo
    @ViewInject(R.id.ll_introduce)
    private LinearLayout ll_introduce;//品牌介绍（可打开）
    @ViewInject(R.id.tv_introduce)
    private TextView tv_introduce;//品牌介绍文字
    //物业要求
    @ViewInject(R.id.ll_propertydemand)
    private LinearLayout ll_propertydemand;//物业要求
    @ViewInject(R.id.ll_propertydetail)
    private LinearLayout ll_propertydetail;//详
    @ViewInject(R.id.tv_floor)
    private TextView tv_floor;//楼层要求
    @ViewInject(R.id.tv_width)
    private TextView tv_width;//主推面宽
    @ViewInject(R.id.tv_floorheight)
    private TextView tv_floorheight;//楼层高度
    @ViewInject(R.id.tv_pillarwidth)
    private TextView tv_pillarwidth;//立柱宽度
    @ViewInject(R.id.tv_flue)
    private TextView tv_flue;//排风要求
    @ViewInject(R.id.tv_water)
    private TextView tv_water;//供水
    @ViewInject(R.id.tv_electric)
    private TextView tv_electric;//供电
    @ViewInject(R.id.tv_sperequire)
    private TextView tv_sperequire;//特殊要求
    //加盟流程
    @ViewInject(R.id.ll_joinprocess)
    private LinearLayout ll_expandinfo;//加盟流程
    /**
     * Each of the three WebViews gets its HTML in setJoinDetail, and a tap on its header in
     * onClick switches it between VISIBLE and GONE.
     */
    @ViewInject(R.id.wv_joinprocess)
    private WebView wv_joinprocess;
    //加盟优惠
    @ViewInject(R.id.ll_joinadvantage)
    private LinearLayout ll_joinadvantage;//加盟优惠
    @ViewInject(R.id.wv_joinadvantage)
    private WebView wv_joinadvantage;
    //加盟条件
    @ViewInject(R.id.ll_joincondition)
    private LinearLayout ll_joincondition;//加盟条件
    @ViewInject(R.id.wv_joincondition)
    private WebView wv_joincondition;
    //旗舰店分布
    @ViewInject(R.id.ll_storedist)
    private LinearLayout ll_storedist;//旗舰店
    @ViewInject(R.id.tv_storedist)
    private TextView tv_storedist;
    //风采展示
    @ViewInject(R.id.ll_expandable)
    private ExpandableLayout ll_expandable;
    @ViewInject(R.id.tv_noreletive)
    private TextView tv_noreletive;
    @ViewInject(R.id.lv_reletiveinfo)
    private NoScrollListView lv_reletiveinfo;
    //点评
    @ViewInject(R.id.ll_commend)
    private LinearLayout ll_commend;
    @ViewInject(R.id.btn_commend)
    private Button btn_commend;//评论按钮
    @ViewInject(R.id.tv_count)
    private TextView tv_count;
    @ViewInject(R.id.lv_commend)
    private NoScrollListView lv_commend;
    //可能感兴趣的品牌
    @ViewInject(R.id.lv_intrest)
    private NoScrollListView lv_intrest;


    private Context mContext;
    /**
     * Mirrors the server's favourite state for this brand. Only the FavExistApi, MyFavAddApi and
     * CancleFavApi results change it, and it decides whether a star tap adds or cancels.
     */
    private boolean isCollect;//是否收藏
    /**
     * Starts false in every new instance of the screen. Once true, a tap on the phone block opens
     * the call dialog instead of the intent form.
     */
    private boolean isShowTel;//是否提交过投资意向判断是否显示电话
    /**
     * Used as both request and response for GetBrandJoinDetails, so its fields are read back after
     * completion. It is created eagerly, which means onDestroy, the popup menu and the dialogs
     * read empty values if they run before the details arrive.
     */
    private JoinDetialInfo detialInfo = new JoinDetialInfo();//加盟品牌信息
    /**
     * Reused for every AddInvestmentConsultation post; postViewContactUserInfo overwrites all its
     * fields each time.
     */
    private ViewContactInfo viewContactInfo = new ViewContactInfo();//送查看联系人信息
    /**
     * Holds both the comment query (brand id, column 11, page 1, size 3) and the returned page;
     * its column number is also passed on to the comment list and publish screens.
     */
    private CommendInfo commendInfo = new CommendInfo();//品牌评论信息
    private JoinTwoInfo joinInfo = new JoinTwoInfo();//品牌信息
    /**
     * Shared by the favourite check, add and cancel requests, each of which resets the id, user
     * and type "2" before sending.
     */
    private CollectInfo collectInfo = new CollectInfo();//收藏
    private JoinRelaAdapter reletiveAdapter;//相关加盟品牌
    private CommendAdapter commendAdapter;//品牌评论
    private JoinTwoAdapter joinAdapter;//可能感兴趣的加盟品牌
    /**
     * The adapters are created over these exact list instances in initData, so the lists must be
     * changed in place and never reassigned.
     */
    private List<JoinDetialInfo> lstReletive = new ArrayList<>();
    private List<CommendInfo> lstCommend = new ArrayList<>();
    private List<JoinTwoInfo> lstJoin = new ArrayList<>();
    private int id;//品牌id
    private String shareUrl;
    /**
     * Stays true until a comment is published; after that, reloaded comments no longer scroll the
     * page back to the top.
     */
    private boolean istop = true;
    /**
     * Updated by the picker listeners in the intent form. If the user never moves a picker, these
     * defaults are what gets sent.
     */
    String budget = "不限";//默认投资金额
    String area = "浙江";//默认服务省份
    /**
     * Server code for the chosen budget. getbudgetIndex overwrites it and saveInvestInfo stores
     * it.
     */
    int budgetIndex = 1;
    /**
     * Contact number from the last form confirmation; saveInvestInfo stores it per user.
     */
    String phone = "";//电话号码
    /**
     * The most recently shown menu; the menu item handlers dismiss it through this field.
     */
    private PopupWindow popupWindow;
    /**
     * Shared by the call dialog and the intent form. Every dismiss path nulls it, and
     * onActionCompleted checks it to tell whether a form is still open.
     */
    private CustomDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because initView attaches the adapters that initData
        // creates. The requests are sent before the views are injected.
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detialInfo != null) {
            // Sends the same statistics event id and label as the call made when the details load,
            // but with false instead of true.
            doBDTjSE("1002", "加盟品牌-" + detialInfo.getBrandName(), false);
        }
    }

    /**
     * 初始化数据
     */
    void initData() {
        mContext = this;
        // The launching intent must carry extras; a missing "id" key reads as 0.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");
        shareUrl = bundle.getString("shareUrl");
        reletiveAdapter = new JoinRelaAdapter(mContext, lstReletive);
        commendAdapter = new CommendAdapter(mContext, lstCommend);
        joinAdapter = new JoinTwoAdapter(mContext, lstJoin);
        commendAdapter.notifyDataSetChanged();
        getJoinDetail();//品牌信息
        // The favourite check needs a user id, so it is skipped for guests and the star keeps its
        // layout image.
        if (SPUtil.getBoolData(mContext, "isLogin")) {
            judgeCollect();//判断是否已收藏
        }
        getCommend();//品牌评论
        getJoin();//可能感兴趣的品牌
    }

    /**
     * 初始化基本控件
     */
    void initView() {
        ViewUtils.inject(this);

        // All three WebViews get the same settings so their HTML sections render alike.
        webSettingsInit(wv_joinprocess);
        webSettingsInit(wv_joincondition);
        webSettingsInit(wv_joinadvantage);

        lv_reletiveinfo.setAdapter(reletiveAdapter);
        lv_commend.setAdapter(commendAdapter);
        lv_reletiveinfo.setOnItemClickListener(this);
        // Opens another copy of this screen for the chosen brand, passing the same "id" and
        // "shareUrl" extras that initData reads.
        lv_intrest.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                JoinTwoInfo info = lstJoin.get(position);
                int id = info.getId();
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                bundle.putString("shareUrl", info.getShareUrl());
                toActivity(JoinDetail.class, bundle, false);
            }
        });
    }

    /**
     * webview控件的初始化
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void webSettingsInit(WebView wv) {
        // UTF-8 here matches the encoding passed to loadDataWithBaseURL in setJoinDetail.
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setNeedInitialFocus(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        // Single-column layout with overview mode fits the content to the view width;
        // getHtmlContentFitPic does the same for images.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
    }

    /**
     * lv的item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        String homeTitle = "资讯";
        // A related entry opens an information article using the entry's ComInfoId, not a brand
        // id, with the title "资讯".
        JoinDetialInfo info = lstReletive.get(position);
        int id = info.getComInfoId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("homeTitle", homeTitle);
        toActivity(InformationDetail.class, bundle, false);
    }

    /**
     * Each id listed here has a matching case below; an id added without a case falls to default
     * and does nothing.
     */
    @OnClick({R.id.imb_back, R.id.imb_more, R.id.imb_collect, R.id.ll_phone,
            R.id.ll_commend, R.id.btn_commend, R.id.ll_joinprocess,
            R.id.ll_joinadvantage, R.id.ll_joincondition})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_back:
                finishActivity();
                break;
            case R.id.imb_more:
                showPopupWindow(view);
                break;
            case R.id.imb_collect:
                // Changing the favourite needs a login; guests are sent to Login with a toast
                // instead.
                if (SPUtil.getBoolData(mContext, "isLogin")) {
                    if (isCollect) {
                        cancelCollect();
                    } else {
                        doCollect();
                    }
                } else {
                    toActivity(Login.class, false);
                    showToast(mContext, "登录才能收藏哦");
                }
                break;
            case R.id.ll_phone:
                if (SPUtil.getBoolData(mContext, "isLogin")) {
                    // If the contact number is empty, the tap does nothing.
                    if (detialInfo.getLinkTel().length() > 0) {
                        //先要填写信息，填写意向信息之后告诉用户电话号码
                        if (!isShowTel) {//是否已经填写过投资意向
                            try {
                                // The user id is the key that groups all stored intent values per
                                // user.
                                String userName = getMobileData().getUserInfo().getUserId();
                                String addTime = SPUtil.getStringData(mContext, userName, "addTime");//上一次提交的时间
                                if (addTime != null && addTime.length() > 0) {//上一次提交的时间 !=null&&!=""
                                    // daysBetween returns the stored date minus today, so the sign
                                    // is flipped to get the days elapsed. For a submission 61 days
                                    // ago it returns -61, days becomes 61 and the form is shown
                                    // again.
                                    int days = -daysBetween(addTime);//距上一次提交的天数
                                    // The limit is strict, so a submission exactly 60 days old
                                    // still reveals the number without the form.
                                    if (days > 60) {
                                        //提交过但是大于60天了，要重新提交
                                        fillInJoinInfoDialog();
                                    } else {
                                        //60天以内，直接显示电话
                                        //【需要对选项进行值的赋值】-这里其实是给服务器的是int类型，显示的是文字类型
                                        // 传值以int类型(投资金额),String类型（服务省份）
                                        isShowTel = true;
                                        // The number is shown before the post is sent, so it
                                        // appears even if the post later fails.
                                        tv_phone.setText(detialInfo.getLinkMan() + ":" + detialInfo.getLinkTel());
                                        //用户填写了意向之后，向后台发送用户的信息
                                        String name = getMobileData().getUserInfo().getUserId();
                                        String tel = SPUtil.getStringData(mContext, name, "tel");//电话号码
                                        String area = SPUtil.getStringData(mContext, name, "area");//服务省份
                                        // These locals hide the area and budgetIndex fields, so
                                        // the fields stay unchanged. No form dialog is open on
                                        // this path, which means saveInvestInfo does not run and
                                        // the stored date is not renewed.
                                        int budgetIndex = SPUtil.getIntData(mContext, name, "budgetIndex");//品牌投资金额
                                        // Re-sends the stored intent so the brand still receives
                                        // this user's contact details on each reveal.
                                        postViewContactUserInfo(tel, area, budgetIndex);
                                    }
                                } else {
                                    //本地没有保存过值 
                                    fillInJoinInfoDialog();
                                }
                            } catch (ParseException e) {
                                // Reached when the stored addTime is not in yyyy-MM-dd form; the
                                // tap then does nothing beyond logging.
                                e.printStackTrace();
                            }
                        } else if (isShowTel) {
                            //已经填写过投资意向并且告诉用户电话，现在直接打电话
                            ShowCallDialog();
                        }
                    }
                } else {
                    toActivity(Login.class, false);
                    showToast(mContext, "登录才能查看哦");
                }
                break;
            case R.id.ll_commend://品牌评论-整个块
                // Opens the full comment list with the brand id and the same column number used
                // for loading.
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                bundle.putInt("lanmu", commendInfo.getLanum());
                toActivity(Commend.class, bundle, false);
                break;
            case R.id.btn_commend://品牌评论 -点评按钮
                if (SPUtil.getBoolData(mContext, "isLogin")) {
                    Bundle b = new Bundle();
                    b.putInt("id", id);
                    b.putInt("lanmu", commendInfo.getLanum());
                    // onActivityResult reloads the comments when the result code is 1, whatever
                    // the request code.
                    toActivityForResult(CommendPublish.class, b, 1);
                } else {
                    showToast(this, "登陆才能发表评论哦");
                    toActivity(Login.class, false);
                }
                break;
            case R.id.ll_joinprocess://加盟流程
                // Each section header flips its WebView between VISIBLE and GONE; the same pattern
                // repeats for the next two headers.
                if (wv_joinprocess.getVisibility() == View.VISIBLE) {
                    wv_joinprocess.setVisibility(View.GONE);
                } else {
                    wv_joinprocess.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_joinadvantage://加盟优惠
                if (wv_joinadvantage.getVisibility() == View.VISIBLE) {
                    wv_joinadvantage.setVisibility(View.GONE);
                } else {
                    wv_joinadvantage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_joincondition://加盟条件
                if (wv_joincondition.getVisibility() == View.VISIBLE) {
                    wv_joincondition.setVisibility(View.GONE);
                } else {
                    wv_joincondition.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * activity回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share library's SSO handler first, so sign-in results from
        // sharing are handled before this screen's own result check.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            Log.d("", "#### ssoHandler.authorizeCallBack");
        }
        // Clears the list before refetching because the PingLunData completion appends to it.
        // Setting istop false first keeps the page from jumping to the top.
        if (resultCode == 1) {
            istop = false;
            lstCommend.clear();
            commendAdapter.notifyDataSetChanged();
            getCommend();
        }
    }

    /**
     * 上送查看联系人的请求
     */
    private void postViewContactUserInfo(String phone, String area, int budgetIndex) {
        // The money value is the server code from getbudgetIndex, not the picker position.
        viewContactInfo.setMoney(budgetIndex);//品牌投资金额
        viewContactInfo.setUser(getMobileData().getUserInfo().getUserId());
        viewContactInfo.setBrandid(id);
        viewContactInfo.setBrandname(detialInfo.getBrandName());
        viewContactInfo.setAdduser(detialInfo.getAddUser());
        viewContactInfo.setMobile(phone);//电话号码
        viewContactInfo.setProvince(area);//服务省份
        // The command name given here is the string onActionCompleted matches through getCmdtype
        // to route the reply.
        CommonAction action = new CommonAction(this, "AddInvestmentConsultation", "");
        action.setSilent(true);
        // Method type 2 is set for this post and the three favourite requests; the detail, comment
        // and brand-list requests keep the default.
        action.setMethodType(2);
        action.setOnActionListener(this);
        // The same object is passed as both arguments, as with every request in this screen.
        action.trade(viewContactInfo, viewContactInfo);
    }

    /**
     * 加盟品牌详情获取
     */
    private void getJoinDetail() {
        detialInfo.setId(id);
        // The reply fills detialInfo, which setJoinDetail then reads on success.
        CommonAction action = new CommonAction(this, "GetBrandJoinDetails", "获取中");
        action.setSilent(true);
        action.setOnActionListener(this);
        action.trade(detialInfo, detialInfo);
    }

    /**
     * 判断收藏
     */
    private void judgeCollect() {
        String username = getMobileData().getUserInfo().getUserId();
        collectInfo.setId(id);
        collectInfo.setUsername(username);
        // Type "2" is sent by the check, add and cancel calls alike, so all three refer to the
        // same kind of favourite.
        collectInfo.setType("2");
        CommonAction action = new CommonAction(this, "FavExistApi", "");
        action.setSilent(true);
        action.setMethodType(2);
        action.setOnActionListener(this);
        action.trade(collectInfo, collectInfo);
    }

    /**
     * 增加收藏
     */
    private void doCollect() {
        String username = getMobileData().getUserInfo().getUserId();
        collectInfo.setId(id);
        collectInfo.setUsername(username);
        collectInfo.setType("2");
        CommonAction action = new CommonAction(this, "MyFavAddApi", "");
        action.setMethodType(2);
        action.setOnActionListener(this);
        action.setSilent(true);
        action.trade(collectInfo, collectInfo);
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        String username = getMobileData().getUserInfo().getUserId();
        collectInfo.setId(id);
        collectInfo.setUsername(username);
        collectInfo.setType("2");
        CommonAction action = new CommonAction(this, "CancleFavApi", "");
        action.setMethodType(2);
        action.setSilent(true);
        action.setOnActionListener(this);
        action.trade(collectInfo, collectInfo);
    }

    /**
     * 获取品牌点评
     */
    private void getCommend() {
        // Emptied first so that the completion handler, which appends this list to lstCommend,
        // cannot append entries from an earlier load again.
        commendInfo.getLstCommendInfo().clear();
        commendInfo.setId(id);
        // Column 11 marks franchise comments; the same value is read back when opening the comment
        // screens.
        commendInfo.setLanum(11);//加盟栏目为11
        commendInfo.setPageindex(1);
        commendInfo.setPagesize(3);
        CommonAction action = new CommonAction(this, "PingLunData", "获取中");
        action.setSilent(true);
        action.setOnActionListener(this);
        action.trade(commendInfo, commendInfo);
    }

    /**
     * 获取相似品牌
     */
    private void getJoin() {
        // Only the first page of three brands is requested; the order type value is sent as is.
        joinInfo.setPageindex(1);
        joinInfo.setPagesize(3);
        joinInfo.setOrderbytype("1");
        CommonAction action = new CommonAction(this, "BrandJoinList", "获取中");
        action.setSilent(true);
        action.setOnActionListener(this);
        action.trade(joinInfo, joinInfo);
    }

    /**
     * 网络请求完成的接口回调
     */
    @Override
    public void onActionCompleted(Action action, int resCode) {
        // The base class handles the completion first, then this method branches on the command
        // name.
        super.onActionCompleted(action, resCode);
        //加盟品牌详情页面
        if ("GetBrandJoinDetails".equals(action.getCmdtype())) {
            // In every branch, a result code of 0 counts as success.
            if (resCode == 0) {
                setJoinDetail();
                doBDTjSE("1002", "加盟品牌-" + detialInfo.getBrandName(), true);
            }
            // The scroll reset runs whether the request succeeded or failed.
            sv_detail.scrollTo(0, 0);
        } else if ("PingLunData".equals(action.getCmdtype())) {//品牌点评
            if (resCode == 0) {
                lstCommend.addAll(commendInfo.getLstCommendInfo());
                commendAdapter.notifyDataSetChanged();
                tv_count.setText("（" + commendInfo.getCount() + "）");
            }
            // Skipped after a published comment, so the reload does not move the reader away from
            // the comments.
            if (istop) {
                sv_detail.scrollTo(0, 0);
            }
        } else if ("BrandJoinList".equals(action.getCmdtype())) {//可能感兴趣的品牌
            if (resCode == 0) {
                lstJoin.addAll(joinInfo.getLstJoinInfo());
                // The adapter is attached only after the first successful load, and the new brands
                // are appended to lstJoin.
                lv_intrest.setAdapter(joinAdapter);
                joinAdapter.notifyDataSetChanged();
            }
            sv_detail.scrollTo(0, 0);
        } else if ("FavExistApi".equals(action.getCmdtype())) {//收藏判断
            // Any nonzero code, a failed request included, is shown as not favourited.
            if (resCode == 0) {
                isCollect = true;
                imb_collect.setImageResource(R.drawable.ic_collect_pre);
            } else {
                isCollect = false;
                imb_collect.setImageResource(R.drawable.ic_collect_nor);
            }
        } else if ("MyFavAddApi".equals(action.getCmdtype())) {//增加收藏
            if (resCode == 0) {
                isCollect = true;
                imb_collect.setImageResource(R.drawable.ic_collect_pre);
                showToast(mContext, "收藏成功");
            } else {
                showToast(mContext, "收藏失败");
            }
        } else if ("CancleFavApi".equals(action.getCmdtype())) {//取消收藏
            if (resCode == 0) {
                isCollect = false;
                imb_collect.setImageResource(R.drawable.ic_collect_nor);
                showToast(mContext, "取消成功");
            } else {
                showToast(mContext, "取消失败");
            }
        } else if ("AddInvestmentConsultation".equals(action.getCmdtype())) {//品牌投资意向
            // Only success is handled here; on failure the form stays open and this method shows
            // no message.
            if (resCode == 0) {
                isShowTel = true;
                tv_phone.setText(detialInfo.getLinkMan() + ":" + detialInfo.getLinkTel());
                // saveInvestInfo runs only while a dialog is showing, which on this path is the
                // intent form. A re-send within 60 days therefore stores nothing new.
                if (dialog != null && dialog.isShowing()) {
                    saveInvestInfo();
                    dialog.dismiss();
                    dialog = null;
                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void saveInvestInfo() {
        // Must stay in the same yyyy-MM-dd format that daysBetween parses, or the 60-day check in
        // onClick will throw ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String nowDate = sdf.format(date);
        // All four values are stored under the current user id; onClick reads them back to skip
        // the form for up to 60 days.
        SPUtil.saveStringData(mContext, getMobileData().getUserInfo().getUserId(), "area", area);//服务省份
        SPUtil.saveStringData(mContext, getMobileData().getUserInfo().getUserId(), "tel", phone);//电话号码
        SPUtil.saveStringData(mContext, getMobileData().getUserInfo().getUserId(), "addTime", nowDate);//填写意向的日期
        SPUtil.saveIntData(mContext, getMobileData().getUserInfo().getUserId(), "budgetIndex", budgetIndex);//填写意向的投资金额

    }

    /**
     * 加盟品牌信息设置
     */
    private void setJoinDetail() {
        tv_home_title.setText(detialInfo.getBrandName());
        tv_title.setText(detialInfo.getBrandName());
        // Concatenating with "" turns the numeric attention count into text.
        tv_attention.setText("" + detialInfo.getAttention());
        tv_company.setText(detialInfo.getCompanyName());
        tv_yetai.setText(detialInfo.getYeTai());
        tv_investamount.setText(detialInfo.getInvestmentMoney());
        tv_joinarea.setText(detialInfo.getJoinExpandArea());
        tv_coopertime.setText(detialInfo.getContractPeriod());
        tv_firstproperty.setText(detialInfo.getFirstProperty());
        tv_proparea.setText(detialInfo.getPropertyRightArea());
        tv_address.setText(detialInfo.getCompanyAddress());
        // The brand introduction and company profile are joined and rendered as one HTML block.
        tv_introduce.setText(Html.fromHtml(detialInfo.getBrandIntroduction() + detialInfo.getCompanyProfile()));
        tv_floor.setText(detialInfo.getStoreyRequire());
        tv_width.setText(detialInfo.getMainWidth());
        tv_floorheight.setText(detialInfo.getFloorHeight());
        tv_pillarwidth.setText(detialInfo.getPillarRange());
        // The flue flag becomes one of two fixed labels rather than server text.
        if (detialInfo.isFlue()) {
            tv_flue.setText("有要求");
        } else {
            tv_flue.setText("无要求");
        }
        tv_water.setText(detialInfo.getWater());
        tv_electric.setText(detialInfo.getPowerSupply());
        tv_sperequire.setText(Html.fromHtml(detialInfo.getSpecialRequirepro()));
        // The empty base URL and the full document from getHtmlContentFitPic are loaded as UTF-8
        // HTML.
        wv_joinprocess.loadDataWithBaseURL("", getHtmlContentFitPic(detialInfo.getJoinFlow()), "text/html", "utf-8", null);
        wv_joincondition.loadDataWithBaseURL("", getHtmlContentFitPic(detialInfo.getJoinConditions()), "text/html", "utf-8", null);
        wv_joinadvantage.loadDataWithBaseURL("", getHtmlContentFitPic(detialInfo.getJoinAdvantage()), "text/html", "utf-8", null);
        tv_storedist.setText(Html.fromHtml(detialInfo.getStoreAbout()));
        loadNetPic(detialInfo.getBrandLogin(), iv_logo);
        // Related entries are appended without clearing first. When the list ends up empty, the
        // "no related" label is shown instead.
        lstReletive.addAll(detialInfo.getLstrelaInfo());
        if (lstReletive.size() == 0) {
            tv_noreletive.setVisibility(View.VISIBLE);
        } else {
            tv_noreletive.setVisibility(View.GONE);
        }
        reletiveAdapter.notifyDataSetChanged();
        if (detialInfo.isBrandLevel()) {
            iv_gold.setVisibility(View.VISIBLE);
        } else {
            iv_gold.setVisibility(View.GONE);
        }
        if (detialInfo.isIsAuth()) {
            iv_believable.setVisibility(View.VISIBLE);
        } else {
            iv_believable.setVisibility(View.GONE);
        }
        // Each pair registers a clickable header and the body it expands or collapses.
        ll_expandable.addAnimViews(ll_introduce, tv_introduce);
        ll_expandable.addAnimViews(ll_propertydemand, ll_propertydetail);
        ll_expandable.addAnimViews(ll_storedist, tv_storedist);
    }

    /**
     * 网页控制图片大小
     */
    private String getHtmlContentFitPic(String content) {
        // Jsoup.parse wraps the fragment in html, head and body, and toString returns that whole
        // document.
        Document doc_Dis = Jsoup.parse(content);
        Elements ele_Img = doc_Dis.getElementsByTag("img");
        if (ele_Img.size() != 0) {
            for (Element e_Img : ele_Img) {
                // For example, an img with width="600" height="400" becomes width="100%"
                // height="auto", so it scales to the WebView width and keeps its aspect ratio.
                e_Img.attr("width", "100%");
                e_Img.attr("height", "auto");
            }
        }
        return doc_Dis.toString();
    }

    /**
     * 自定义拨号提示dialog
     */
    private void ShowCallDialog() {
        // Builds a two-button confirmation that offers to call the brand's contact number.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double, null);
        dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        tv_content.setText("是否呼叫" + detialInfo.getLinkTel());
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
                    // The dialog is dismissed right after the permission request starts. The
                    // permission callback runs later and reads only detialInfo, not the dialog.
                    SoulPermission.getInstance().checkAndRequestPermission("android.permission.CALL_PHONE",
                            new CheckRequestPermissionListener() {
                                @Override
                                public void onPermissionOk(Permission permission) {
                                    //拨号：激活系统的拨号组件 
                                    String TelephoneFour = detialInfo.getLinkTel();
                                    String tel;
                                    // A number with an extension after "转" is dialled only up to
                                    // that marker, because the part after it cannot be dialled
                                    // directly.
                                    if (TelephoneFour.contains("转")) {
                                        tel = TelephoneFour.split("转")[0];
                                    } else {
                                        tel = TelephoneFour;
                                    }
                                    // ACTION_CALL places the call without showing the dialler,
                                    // which is why CALL_PHONE is requested first.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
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

    /**
     * 弹出PopupWindow信息列表
     */
    public void showPopupWindow(View parent) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_more, null);
        TextView tv_share = (TextView) layout.findViewById(R.id.tv_share);
        TextView tv_wrong = (TextView) layout.findViewById(R.id.tv_wrong);
        TextView tv_popcommend = (TextView) layout.findViewById(R.id.tv_popcommend);
        TextView tv_scout = (TextView) layout.findViewById(R.id.tv_scout);
        tv_share.setOnClickListener(clickListener);
        tv_wrong.setOnClickListener(clickListener);
        tv_popcommend.setOnClickListener(clickListener);
        // The scout item is shown and clickable only for brands flagged as scouts.
        if (detialInfo.isIsScouts()) {
            tv_scout.setVisibility(View.VISIBLE);
            tv_scout.setOnClickListener(clickListener);
        } else {
            tv_scout.setVisibility(View.GONE);
        }
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metric);
        // Screen width in pixels drives both the popup size and its offset.
        @SuppressWarnings("deprecation") int width = metric.widthPixels;//屏幕宽度
        popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置窗口大小
        popupWindow.setWidth(width * 3 / 10);
        //focusable一定要设为ture，否则无法点击弹出框外部关闭弹出框
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // A non-null background, together with outside-touchable, lets a tap outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.setOutsideTouchable(true);
        // Shifts the popup left by a fifth of the screen width (216 pixels at 1080) and down by 10
        // pixels from the more button.
        popupWindow.showAsDropDown(parent, -width * 1 / 5, 10);
    }

    /**
     * 弹出PopupWindow点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_share:
                    //弹出分享面板
                    mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
                    // The share image and text come from the loaded details, so sharing before
                    // they arrive sends empty values.
                    ShareContent.setimageUrl(mContext, detialInfo.getBrandLogin());
                    ShareContent.setShareContent(mContext, mController, detialInfo.getYeTai() + " " + detialInfo.getCompanyName(), "#搜铺加盟#" + detialInfo.getBrandName(), shareUrl);
                    mController.openShare(JoinDetail.this, false);
                    popupWindow.dismiss();
                    break;
                case R.id.tv_wrong:
                    //纠错
                    if (SPUtil.getBoolData(mContext, "isLogin")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", id);
                        // The brand name and contact number go along with the correction request
                        // so the next screen can show them.
                        bundle.putInt("wrongPlace", 18);//18为加盟品牌
                        bundle.putString("brandName", detialInfo.getBrandName());
                        bundle.putString("tel", detialInfo.getLinkTel());
                        toActivity(Wrong.class, bundle, false);
                    } else {
                        toActivity(Login.class, false);
                    }
                    popupWindow.dismiss();
                    break;
                case R.id.tv_scout:
                    //资讯页面
                    String homeTitle = "资讯";
                    // The scout value must be a decimal integer string, otherwise Integer.parseInt
                    // throws NumberFormatException here.
                    int comInfoId = Integer.parseInt(detialInfo.getScoutsUrl());
                    Bundle infoBundle = new Bundle();
                    infoBundle.putInt("id", comInfoId);
                    infoBundle.putString("homeTitle", homeTitle);
                    toActivity(InformationDetail.class, infoBundle, false);
                    popupWindow.dismiss();
                    break;
                case R.id.tv_popcommend:
                    //滚动到评论栏目
                    int[] comPoint = new int[2];
                    // Window coordinates give the comment block's current top on screen, including
                    // any scroll already applied.
                    ll_commend.getLocationInWindow(comPoint);
                    int comY = comPoint[1];
                    int statusH = ScreenUtils.getStatusHeight(mContext);
                    int headH = ll_head.getHeight();
                    int scrollW = ScreenUtils.getScreenWidth(mContext);
                    Rect scrollR = new Rect(0, 0, scrollW, comY);
                    // If the scroll view does not move by itself, the fallback scrolls so that the
                    // block lands just under the status bar and the header bar. For example, with
                    // the block at y=1500, a 60-pixel status bar and a 150-pixel header, it
                    // scrolls to 1290.
                    boolean isShow = sv_detail.requestChildRectangleOnScreen(ll_commend, scrollR, false);
                    if (!isShow) {
                        sv_detail.scrollTo(0, comY - statusH - headH);
                    }
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 填写意向信息的dialog
     */
    private void fillInJoinInfoDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_fill_in_join_info, null);
        // Replaces any earlier dialog reference; the form shows as a bottom sheet.
        dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_BOTTOM);
        final EditText et_phone = (EditText) view.findViewById(R.id.et_phone);
        final PickerView pv_money = (PickerView) view.findViewById(R.id.pv_money);
        final PickerView pv_area = (PickerView) view.findViewById(R.id.pv_area);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        // The user id doubles as a phone number when it matches the 11-digit mobile pattern, and
        // then the phone field stays as the layout defines it.
        String phoneNumber = getMobileData().getUserInfo().getUserId();
        // 用户名不是手机号时才显示电话输入框
        if (!phoneNumber.matches("^(13|15|17|18)[0-9]{9}$")) {
            et_phone.setVisibility(View.VISIBLE);
        }

        // The picker's display order differs from the server codes. getbudgetIndex maps by text,
        // so the order can change as long as each text matches one of its cases.
        String[] budgetArr = {"50-99万", "100-199万", "200-299万", "300万以上", "不限", "10万以下", "10-29万", "30-49万"};
        // The chosen province text is sent as is, and its default is "浙江".
        String[] areaArr = {"北京", "天津", "上海", "重庆", "河北", "河南", "云南", "辽宁", "黑龙江", "湖南", "安徽",
        	"山东", "新疆", "江苏", "广东", "浙江", "江西", "湖北", "广西", "甘肃", "山西", "内蒙古", "陕西", "吉林",
        	"福建", "贵州", "青海", "西藏", "四川", "宁夏", "海南"};
        List<String> lstBudget = new ArrayList<String>();
        List<String> lstArea = new ArrayList<String>();


        for (int i = 0; i < budgetArr.length; i++) {
            lstBudget.add(budgetArr[i]);
        }
        for (int i = 0; i < areaArr.length; i++) {
            lstArea.add(areaArr[i]);
        }
        pv_money.setData(lstBudget);
        pv_area.setData(lstArea);
        //设置滚动选项变化时执行的方法
        pv_money.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                budget = text;
            }
        });
        pv_area.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                area = text;
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible phone field must hold either an 11-digit mobile number starting 13,
                // 15, 17 or 18, or a 7- or 8-digit landline with an optional area-code prefix and
                // extension; anything else only shows a toast.
                if (et_phone.getVisibility() == View.VISIBLE) {
                    phone = et_phone.getText().toString().trim();
                    // 手机号码验证
                    if (phone.matches("^(13|15|17|18)[0-9]{9}$")
                            || phone.matches("^([0,4][0-9]{2,3}-)?([2-9][0-9]{6,7})+(-[0-9]{1,5})?$")) {
                        //向后台发送用户的信息
                        postViewContactUserInfo(phone, area, getbudgetIndex(budget));
                    } else {
                        showToast(mContext, "请输入正确的联系方式");
                    }
                } else {
                    // When the field is hidden, the user id stands in as the contact number.
                    phone = getMobileData().getUserInfo().getUserId();
                    //向后台发送用户的信息
                    postViewContactUserInfo(phone, area, getbudgetIndex(budget));
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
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
     * Maps budget text to the server code and also stores it in the budgetIndex field. For
     * example, "50-99万" gives 8 and "不限" gives 1. Text matching no case leaves the previous field
     * value, and "请选择投资金额", which the picker does not offer, gives 0.
     */
    private int getbudgetIndex(String text) {
        if (text.equals("不限")) {
            budgetIndex = 1;
        } else if (text.equals("10万以下")) {
            budgetIndex = 2;
        } else if (text.equals("10-29万")) {
            budgetIndex = 3;
        } else if (text.equals("30-49万")) {
            budgetIndex = 4;
        } else if (text.equals("50-99万")) {
            budgetIndex = 8;
        } else if (text.equals("100-199万")) {
            budgetIndex = 5;
        } else if (text.equals("200-299万")) {
            budgetIndex = 6;
        } else if (text.equals("300万以上")) {
            budgetIndex = 7;
        } else if (text.equals("请选择投资金额")) {
            budgetIndex = 0;
        }
        return budgetIndex;
    }

    /**
     * 计算endDate与今天相差的天数（endDate减去今天）
     */
    @SuppressLint("SimpleDateFormat")
    public static int daysBetween(String endDate) throws ParseException {
        // Formatting now to yyyy-MM-dd and parsing it back drops the time of day, so both dates
        // are compared at midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String nowDate = sdf.format(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(nowDate));
        // Adding the zone and DST offsets to both instants puts them on the same local-day
        // footing, so their difference is a whole number of days.
        long time1 = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        // Throws ParseException if endDate is not in yyyy-MM-dd form.
        cal.setTime(sdf.parse(endDate));
        long time2 = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        // For an endDate three days before today the difference is -259,200,000 ms, which divides
        // to -3; integer division truncates toward zero.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        // The long is converted to int through its decimal string, which works for any span that
        // fits in an int.
        return Integer.parseInt(String.valueOf(between_days));
    }
}
