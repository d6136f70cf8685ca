/*
 * Lists street shops in the current city page by page, filtered through a five-tab dropdown (area,
 * road, type, size, rent) or a keyword typed in the search box. Every request is a CommonAction
 * trade on a reused request object (streetShopInfo, storeCircleInfo or mainRoadInfo). The reply
 * comes back in onActionCompleted, which tells the request type by its command string. A filter
 * change writes its value into streetShopInfo and calls getList, which restarts at page 1.
 * Pull-to-refresh and load-more change page after a short delay, and a failed load-more rolls page
 * back.
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrania.app.CategoryType;
import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.adapter.StreetShopAdapter;
import com.galrania.app.application.MobileApplicationContext;
import com.galrania.app.bean.MainRoadInfo;
import com.galrania.app.bean.StoreCircleInfo;
import com.galrania.app.bean.StreetShopInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.function.SearchPopWindow;
import com.galrania.app.utils.KeyBoardUtils;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.utils.ScreenUtils;
import com.galrania.app.utils.SoftKeyBoardListener;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.XListView;
import com.galrania.app.widget.expandtabview.ExpandTabView;
import com.galrania.app.widget.expandtabview.ViewDouble;
import com.galrania.app.widget.expandtabview.ViewSingle;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 品铺页面
 *
 */
@ContentView(R.layout.act_street_shop)
public class StreetShop extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Bound to streetShopAdapter; both pull-to-refresh and load-more are enabled and report to
     * this activity's onRefresh and onLoadMore.
     */
    @ViewInject(R.id.lv_street_shop_leasing)
    private XListView lv_street_shop_leasing;

    @ViewInject(R.id.expandtab_view)
    private ExpandTabView expandtab_view;
    @ViewInject(R.id.iv_map)
    private ImageView iv_map;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    // 搜索
    @ViewInject(R.id.iv_clear)
    private ImageView iv_clear;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.line)
    private View line;
    @ViewInject(R.id.ll_head)
    private LinearLayout ll_head;

    /**
     * Search-history popup, shown under the header while the keyboard is open and hidden when it
     * closes or a search is submitted.
     */
    private SearchPopWindow searchPop;

    private ViewSingle viewShopType;
    private ViewSingle viewSquare;

    private ViewSingle viewRent;
    private ViewDouble viewDouble;
    private ViewSingle viewRoad;

    /**
     * Dropdown panels in tab order: region, road, type, area, rent; getPositon returns an index
     * into this list as the tab index, and the region handler resets tab 1 by number, so the order
     * must match the titles in initVaule.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private StreetShopAdapter streetShopAdapter;
    /**
     * One request object reused for every list request, so each filter set on it stays applied
     * until a later selection overwrites it.
     */
    private StreetShopInfo streetShopInfo = new StreetShopInfo();
    private StoreCircleInfo storeCircleInfo = new StoreCircleInfo();
    private MainRoadInfo mainRoadInfo = new MainRoadInfo();

    /**
     * Rows behind the adapter; emptied before page 1 is loaded and appended to on each successful
     * list reply.
     */
    private List<StreetShopInfo> lstStreetShopInfo = new ArrayList<StreetShopInfo>();
    List<StoreCircleInfo> lstStoreCircleInfo = new ArrayList<StoreCircleInfo>();
    List<MainRoadInfo> lstMainRoadInfo = new ArrayList<MainRoadInfo>();

    /**
     * Stays true until the first list reply succeeds; until then list requests are not marked
     * silent, afterwards they are.
     */
    boolean isFirst = true;
    /**
     * Passed to viewRoad.setData, false only for the first road list delivered.
     */
    boolean isInit = false;
    private Handler mHandler = new Handler();

    /**
     * 1-based page number sent with each list request, at 20 rows per page.
     */
    int page = 1;

    /**
     * 商圈区域
     */
    String storeCircle = "";
    String storeCircleCountry = "";// 商圈区
    /**
     * 0 when no specific circle is chosen; sent with the road request.
     */
    int storeCircleId;// 商圈 ID
    /**
     * 主要道路
     */
    String mainRoad = "";// 主要地址
    String keyword = "";

    boolean isActive = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initVaule();
        initListener();
    }

    @Override
    public void onBackPressed() {
        if (!expandtab_view.onPressBack()) {
            finish();
        }
    }

    void initData() {
        // The adapter wraps lstStreetShopInfo itself, so replies that append to that list show up
        // after notifyDataSetChanged.
        streetShopAdapter = new StreetShopAdapter(mContext, lstStreetShopInfo);
        getStreetShopList();
        getStoreCircl();
        // At startup the road request goes out with an empty country and circle id 0, since no
        // region has been picked yet.
        getStoreMainRoad();
    }

    void initView() {
        ViewUtils.inject(this);
        iv_map.setImageResource(R.drawable.ic_publish);
        searchPop = new SearchPopWindow(mContext, et_search);
        lv_street_shop_leasing.setAdapter(streetShopAdapter);
        viewDouble = new ViewDouble(mContext);

        viewRoad = new ViewSingle(mContext);
        viewShopType = new ViewSingle(mContext, CategoryType.Lists.lstShopType);
        viewSquare = new ViewSingle(mContext, CategoryType.Lists.lstShopSquare);

        viewRent = new ViewSingle(mContext, CategoryType.Lists.lstShopRent);
        lv_street_shop_leasing.setPullLoadEnable(true);
        lv_street_shop_leasing.setPullRefreshEnable(true);
        lv_street_shop_leasing.setXListViewListener(this);
        lv_street_shop_leasing.setOnItemClickListener(this);

        /**
         * 设置搜索监听
         */
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_search.setOnEditorActionListener(editorListener);
        SoftKeyBoardListener.setListener(this, softKeyBoardChangeListener);
    }

    SoftKeyBoardListener.OnSoftKeyBoardChangeListener softKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

        @Override
        public void keyBoardShow(int h) {
            if (isActive) {
                et_search.setCursorVisible(true);
                int scrHeight = ScreenUtils.getScreenHeight(mContext);
                int statusBarHeight = ScreenUtils.getStatusHeight(mContext);
                int headHeight = ll_head.getHeight();
                // Height left between the header and the keyboard; for example a 1920 screen, 72
                // status bar, 150 header and 800 keyboard give 1920 - 72 - 150 - 800 = 898.
                int popHeight = scrHeight - statusBarHeight - headHeight - h;
                searchPop.showPopupWindow(popHeight, line);
            }
        }

        @Override
        public void keyBoardHide(int h) {
            // 隐藏
            et_search.setCursorVisible(false);
            searchPop.hidePopWindow();
        }
    };

    TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME search action is handled; returning false for others leaves them to
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 关闭键盘
                KeyBoardUtils.closeKeybord(et_search, mContext);
                keyword = et_search.getText().toString().trim();
                // An empty or all-blank entry shows a toast and reloads nothing, though keyword
                // has already been set to "".
                if (keyword.length() > 0) {
                    searchPop.saveSearchHistory(keyword);
                    searchPop.hidePopWindow();
                    getList();
                } else {
                    showToast(mContext, "请输入关键字");
                }
                return true;
            }
            return false;
        }
    };

    private void initVaule() {
        mViewArray.add(viewDouble);
        mViewArray.add(viewRoad);
        mViewArray.add(viewShopType);
        mViewArray.add(viewSquare);
        mViewArray.add(viewRent);
        List<String> mTextArray = Arrays.asList("区域", "道路", "类型", "面积", "租金");
        expandtab_view.setValue(mTextArray, mViewArray);
    }

    /**
     * Compares by identity, so only the exact panel instances in mViewArray match; returns -1 for
     * any other view.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @OnClick({R.id.iv_back , R.id.iv_clear ,R.id.iv_map})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.iv_clear:
                et_search.setText("");
                // Clearing the keyword does not reload the list; the next request simply goes out
                // without it.
                keyword = "";
                break;
            case R.id.iv_map:
                // Publishing needs the isLogin flag stored through SPUtil; without it the user
                // gets a toast and the Login screen.
                if(SPUtil.getBoolData(mContext, "isLogin")){
                    toActivity(PublishStreetShop.class, false);
                }else{
                    showToast(mContext , "登录才能发布哦！");
                    toActivity(Login.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取列表
     */
    private void getList() {
        // Reset to page 1 with an empty list before requesting, then the adapter is attached again
        // to the list view.
        lstStreetShopInfo.clear();
        page = 1;
        getStreetShopList();
        lv_street_shop_leasing.setAdapter(streetShopAdapter);
    }

    private void getStreetShopList() {
        // The reply list on the shared request object is emptied first, so onActionCompleted
        // appends only the rows from this reply.
        streetShopInfo.getLstInfo().clear();
        // When not logged in the user id is not set here, so it keeps whatever value the request
        // object already holds.
        if (SPUtil.getBoolData(mContext, "isLogin")) {
            streetShopInfo.setUserid(getMobileData().getUserInfo().getUserId());
        }
        streetShopInfo.setPageindex(page);
        streetShopInfo.setPagesize(20);
        // Appends a suffix to currentCity for the list request, while the circle request sends
        // currentCity unchanged.
        streetShopInfo.setCity(MobileApplicationContext.currentCity + "市");
        streetShopInfo.setKeywords(keyword);
        CommonAction action = new CommonAction(this, "StoreData", "");
        if (!isFirst) {
            action.setSilent(true);
        }
        action.setOnActionListener(this);
        action.trade(streetShopInfo, streetShopInfo);
    }

    /**
     * 获取商圈
     */
    private void getStoreCircl() {
        storeCircleInfo.setCity(MobileApplicationContext.currentCity);
        CommonAction action = new CommonAction(this, "GetStoreCircleApi", "");
        action.setSilent(true);
        action.setOnActionListener(this);
        action.trade(storeCircleInfo, storeCircleInfo);
    }

    /**
     * 获取主要道路
     */
    private void getStoreMainRoad() {
        // Country and circle id come from the last region selection handled by the region
        // onRefresh.
        mainRoadInfo.getLstinfo().clear();// 清除数据
        mainRoadInfo.setCountry(storeCircleCountry);// 商圈
        mainRoadInfo.setStorecircle(storeCircleId);
        CommonAction action = new CommonAction(this, "GetMainRoadApi", "");
        action.setSilent(true);
        action.setOnActionListener(this);
        action.trade(mainRoadInfo, mainRoadInfo);
    }

    @Override
    public void onActionCompleted(Action action, int resCode) {
        super.onActionCompleted(action, resCode);
        if ("StoreData".equals(action.getCmdtype())) {// 品铺
            // onLoad runs on success and failure alike, so the list's refresh and load-more
            // indicators are always stopped.
            onLoad();
            if (resCode == 0) {
                isFirst = false;
                lstStreetShopInfo.addAll(streetShopInfo.getLstInfo());
                streetShopAdapter.notifyDataSetChanged();
            } else if (page > 1) {
                page--;
            }
        } else if ("GetStoreCircleApi".equals(action.getCmdtype())) {
            if (resCode == 0) {
                // The reply list gets an extra entry for no restriction at index 0, with an empty
                // child list, so real circles start at group position 1.
                lstStoreCircleInfo = storeCircleInfo.getLstCity();
                StoreCircleInfo info = new StoreCircleInfo();
                List<StoreCircleInfo> lst = new ArrayList<StoreCircleInfo>();
                info.setCountry("不限");
                info.setLstCity(lst);
                lstStoreCircleInfo.add(0, info);
                viewDouble.setData(lstStoreCircleInfo);
            }
        } else if ("GetMainRoadApi".equals(action.getCmdtype())) {// 主要道路
            if (resCode == 0) {
                // The entry for no restriction sits at index 0, so road names are offset by one
                // from their position in lstMainRoadInfo.
                List<String> lstItem = new ArrayList<String>();
                lstItem.add("不限");
                lstMainRoadInfo = mainRoadInfo.getLstinfo();
                int size = lstMainRoadInfo.size();
                for (int i = 0; i < size; i++) {
                    lstItem.add(lstMainRoadInfo.get(i).getMainroad());
                }
                viewRoad.setData(lstItem, isInit);
                isInit = true;
            }
        }
    }

    // 筛选条件
    private void initListener() {
        viewDouble.setOnSelectListener(new ViewDouble.OnSelectListener() {

            @Override
            public void getValue(String groupText, int groupPos, String childText, int childPos) {
                // onRefresh runs first because it updates storeCircleCountry, storeCircleId,
                // storeCircle and mainRoad, which the road request and the list request below then
                // read.
                onRefresh(viewDouble, groupText, groupPos, childText, childPos);
                getStoreMainRoad();// 获取 道路
                streetShopInfo.setCounty(storeCircleCountry);// 商圈 区
                streetShopInfo.setStore_Circle(storeCircle);// 具体商圈
                streetShopInfo.setAddress(mainRoad);
                getList();
            }
        });
        viewRoad.setOnSelectListener(new ViewSingle.OnSelectListener() {

            @Override
            public void getValue(String showText, int pos) {
                onRefresh(viewRoad, showText, "道路");
                // Choosing the entry for no restriction clears the road filter; any other choice
                // is sent as the address.
                if ("不限".endsWith(showText)) {
                    mainRoad = "";
                } else {
                    mainRoad = showText;
                }
                streetShopInfo.setAddress(mainRoad);
                getList();
            }
        });
        viewShopType.setOnSelectListener(new ViewSingle.OnSelectListener() {

            @Override
            public void getValue(String showText, int pos) {
                onRefresh(viewShopType, showText, "类型");
                // The shop type id is looked up by position in lstShopTypeId, so that list must
                // stay in the same order as lstShopType.
                streetShopInfo.setStoretype(CategoryType.Lists.lstShopTypeId.get(pos));
                getList();
            }
        });
        viewSquare.setOnSelectListener(new ViewSingle.OnSelectListener() {

            @Override
            public void getValue(String showText, int pos) {
                onRefresh(viewSquare, showText, "面积");
                // Area and rent send the selected position itself rather than a looked-up value.
                streetShopInfo.setArea(pos);
                getList();
            }
        });
        viewRent.setOnSelectListener(new ViewSingle.OnSelectListener() {

            @Override
            public void getValue(String showText, int pos) {
                onRefresh(viewRent, showText, "租金");
                streetShopInfo.setRent(pos);
                getList();
            }
        });
    }

    /**
     * Closes the open panel, then updates the region tab only when the chosen text differs from
     * its current title.
     */
    private void onRefresh(View view, String groupText, int groupPos, String showText, int childPos) {
        expandtab_view.onPressBack();
        int position = getPositon(view);

        if (position >= 0 && !expandtab_view.getTitle(position).equals(showText)) {
            if (showText.length() > 0 && !"不限".equals(showText)) {
                expandtab_view.setTitle(showText, position);
                // childPos is reduced by one when indexing the group's circles; e.g. groupPos 2
                // with childPos 3 reads lstStoreCircleInfo.get(2).getLstCity().get(2).
                storeCircleId = lstStoreCircleInfo.get(groupPos).getLstCity().get(childPos - 1).getId();// 具体商圈id
                storeCircle = showText;// 具体商圈
            } else {
                expandtab_view.setTitle(groupText, position);
                storeCircleId = 0;// 具体商圈id
                storeCircle = "";// 具体商圈
            }
            // Any region change clears the road filter and puts the road tab back to its default
            // title, since the road list is fetched again for the new region.
            mainRoad = "";
            expandtab_view.setTitle("道路", 1);
        }
        // storeCircleCountry is updated even when the title did not change; the default region
        // label maps to an empty country.
        if ("区域".equals(groupText)) {
            storeCircleCountry = "";
        } else {
            storeCircleCountry = groupText;
        }
    }

    /**
     * Same title handling for single lists; choosing the entry for no restriction puts back the
     * tab's default label passed in as chooseType.
     */
    private void onRefresh(View view, String showText, String chooseType) {
        expandtab_view.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandtab_view.getTitle(position).equals(showText)) {
            if ("不限".equals(showText)) {
                expandtab_view.setTitle(chooseType, position);
            } else {
                expandtab_view.setTitle(showText, position);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Filters and keyword stay on streetShopInfo, so a refresh reloads page 1 with the same
        // conditions after a 100 ms delay.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                lstStreetShopInfo.clear();
                streetShopAdapter.notifyDataSetChanged();
                page = 1;
                getStreetShopList();
            }
        }, 100L);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // page is raised before the request and lowered again in onActionCompleted if the
                // reply fails.
                page++;
                getStreetShopList();
            }
        }, 100L);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // The list position is shifted down by one to index lstStreetShopInfo; e.g. position 1
        // opens the first row.
        StreetShopInfo info = lstStreetShopInfo.get(position - 1);
        int id = info.getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("mainImage", info.getStoreInfo_MainImg());
        bundle.putString("storeCircle", info.getStore_Circle());
        toActivity(StreetShopDetail.class, bundle, false);
    }

    private void onLoad() {
        lv_street_shop_leasing.stopRefresh();
        lv_street_shop_leasing.stopLoadMore();
        Date now = new Date();
        // The refresh label shows the current time in the default DateFormat instance's style.
        DateFormat df = DateFormat.getInstance();
        String time = df.format(now);
        lv_street_shop_leasing.setRefreshTime(time);
    }
}
