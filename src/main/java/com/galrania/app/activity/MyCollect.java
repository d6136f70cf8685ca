/*
 * Shows the signed-in user's saved favourites in four tabs chosen from a grid. Each tab has its
 * own list, adapter, request bean and page counter, and all four share one swipe list view whose
 * adapter is swapped when the tab changes. Requests go out through CommonAction with this activity
 * as listener, and onActionCompleted routes each reply by its command type: a list reply appends
 * the bean's returned items to that tab's list, and a failed one steps that tab's page counter
 * back. Swiping a row reveals a delete button that sends a cancel request, and the row leaves its
 * list only after that reply succeeds. Pulling down restarts the current tab at page 1, and
 * pulling up asks for its next page of 20.
 */
package com.galrania.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.adapter.BandTwoAdapter;
import com.galrania.app.adapter.InfoTypeAdapter;
import com.galrania.app.adapter.JoinTwoAdapter;
import com.galrania.app.adapter.ProjectTwoAdapter;
import com.galrania.app.adapter.StreetShopAdapter;
import com.galrania.app.bean.BandTwoInfo;
import com.galrania.app.bean.CollectInfo;
import com.galrania.app.bean.JoinTwoInfo;
import com.galrania.app.bean.ProjectTwoInfo;
import com.galrania.app.bean.StreetShopCollectInfo;
import com.galrania.app.bean.StreetShopInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.view.annotation.event.OnItemClick;
import com.galrania.app.widget.NoScrollGridView;
import com.galrania.app.widget.XListView;
import com.galrania.app.widget.swipemenulistview.SwipeMenu;
import com.galrania.app.widget.swipemenulistview.SwipeMenuCreator;
import com.galrania.app.widget.swipemenulistview.SwipeMenuItem;
import com.galrania.app.widget.swipemenulistview.SwipeMenuListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ContentView(R.layout.act_mycollect)
public class MyCollect extends BaseActivity implements XListView.IXListViewListener {
    private Context  mContext;
    /**
     * Tab labels in grid order. Index i here must match the PROJECT, DIRECT, JOIN and STREETSHOP
     * constants below, because typeSelectpos is the grid position and every switch compares it
     * against them.
     */
    private static String[] types = {"商场", "直营", "加盟", "街铺"};
    /**
     * Built once when the class loads and shared by every instance of the activity; this is the
     * list handed to InfoTypeAdapter.
     */
    private static List<String> lstType;
    static{
        if(lstType == null){
            lstType = new ArrayList<String>();
            for(int i =0; i<types.length;i++){
                lstType.add(types[i]);
            };
        }
    }
    private static final int PROJECT = 0;
    private static final int DIRECT = 1;
    private static final int JOIN = 2;
    private static final int STREETSHOP = 3;
    @ViewInject(R.id.imb_back)
    private ImageView imb_back;

    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;

    @ViewInject(R.id.gv_type)
    private NoScrollGridView gv_type;

    @ViewInject(R.id.lv_collect)
    private SwipeMenuListView lv_collect;
    
    private InfoTypeAdapter typeAdapter;
    private ProjectTwoAdapter projAdapter;
    private BandTwoAdapter bandAdapter;
    private JoinTwoAdapter joinAdapter;
    private StreetShopAdapter streetShopAdapter;

    /**
     * Carry the id of the favourite being cancelled, one for each of the two cancel commands.
     */
    private  CollectInfo collectInfo = new CollectInfo();
    private  StreetShopCollectInfo streetShopcollectInfo = new StreetShopCollectInfo();
    /**
     * Each request bean is reused for every call of its kind and passed to trade as both request
     * and response, so onActionCompleted reads the returned page back out of the same object.
     */
    private  ProjectTwoInfo projInfo = new ProjectTwoInfo();
    private  BandTwoInfo bandInfo = new BandTwoInfo();
    private  JoinTwoInfo joinInfo = new JoinTwoInfo();
    private  StreetShopInfo streetShopInfo = new StreetShopInfo();
    /**
     * Rows shown for each tab, backing its adapter. They grow as pages are appended and shrink on
     * a successful cancel or a refresh.
     */
    private  List<ProjectTwoInfo> lstProj = new ArrayList<ProjectTwoInfo>();
    private  List<BandTwoInfo> lstBand = new ArrayList<BandTwoInfo>();
    private  List<JoinTwoInfo> lstJoin = new ArrayList<JoinTwoInfo>();
    private  List<StreetShopInfo> lstStreetShop = new ArrayList<StreetShopInfo>();
    /**
     * One-based page numbers, in the order project, direct, join, street shop.
     */
    private int page1 = 1;
    private int page2 = 1;
    private int page3 = 1;
    private int page4 = 1;
    /**
     * Set by cancelCollectByPos just before cancelCollect reads them to build the request.
     */
    private int typeId;
    private int cancelId;
    private int pos;
    /**
     * Selected tab. It starts at 0, so the project tab is shown first.
     */
    private int typeSelectpos = 0;
    /**
     * Snapshot of the tab and row object taken at cancel time. The reply handler uses these rather
     * than typeSelectpos, so switching tabs while a cancel is pending still removes the row from
     * the list it came from.
     */
    private int cancelTypePos;
    private Object cancelItem;


    /**
     * Runs the refresh and load-more work after a short delay.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which builds every adapter with mContext.
        initData();
        initView();
        // Loads page 1 of the first tab, which matches the project adapter that initView attaches.
        getProject();
    }

    void initData() {
        mContext = this;
    }

    void initView() {
        // Fills the @ViewInject fields, which are used immediately below.
        ViewUtils.inject(this);
        tv_home_title.setText("我的收藏");
        
        // All four list adapters are created up front over their still-empty tab lists, so a tab
        // switch only needs setAdapter.
        typeAdapter = new InfoTypeAdapter(mContext, lstType);
        projAdapter = new ProjectTwoAdapter(mContext, lstProj);
        bandAdapter = new BandTwoAdapter(mContext, lstBand);
        streetShopAdapter = new StreetShopAdapter(mContext, lstStreetShop);
        streetShopAdapter.setVisiable(false);
        joinAdapter = new JoinTwoAdapter(mContext, lstJoin);
        gv_type.setAdapter(typeAdapter);
        lv_collect.setAdapter(projAdapter);
        // With both pulls enabled, the list calls onRefresh and onLoadMore on this activity.
        lv_collect.setPullLoadEnable(true);
        lv_collect.setPullRefreshEnable(true);
        lv_collect.setXListViewListener(this);
        // Every row gets the same single delete item, so menuItemClickListener has nothing to tell
        // apart by index.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
                        63, 37)));
                // set item width
                deleteItem.setWidth(dp2px(70));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        lv_collect.setMenuCreator(creator);
        // Swiped-row button presses go to the listener defined below.
        lv_collect.setOnMenuItemClickListener(menuItemClickListener);

        lv_collect.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

    }
    /**
     * Grid tap: stores the tab, lets the type adapter mark it as selected, then shows that tab's
     * list.
     */
    @OnItemClick(R.id.gv_type)
    public void onTypeItemClick(AdapterView<?> parent, View view,
            int position, long id){
        typeSelectpos = position;
        typeAdapter.setTypePos(position);
        typeAdapter.notifyDataSetChanged();
        getDataByPos();
    }
    @OnClick(R.id.imb_back)
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imb_back:
            // The back button is the only view routed here.
            finishActivity();
            break;

        default:
            break;
        }

    }
    /**
     * Handles the delete button on a swiped row. The menu and index arguments are not read.
     */
    SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {

        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            // The swipe position picks the item; its tab and the item itself are kept so that the
            // same item is removed from its own list once the server confirms the cancel.
            pos = position;
            cancelCollectByPos();
        }
    };
    /**
     * Looks up the swiped row in the current tab's list, records the row and its id, and sends the
     * matching cancel request. For projects the type sent depends on the item: a new project goes
     * out as "6" and any other as "0". Brands send "1" and joins send "2". Street shops use a
     * separate command that takes no type.
     */
    private void cancelCollectByPos(){
        cancelTypePos = typeSelectpos;
        switch (typeSelectpos) {
        case PROJECT:
            // pos is used directly as the list index here.
            ProjectTwoInfo proj = lstProj.get(pos);
            cancelItem = proj;
            cancelId = proj.getId();
            if(proj.isIsNewProj()){
                typeId = 6;
            }else{
                typeId = 0;
            }
            cancelCollect();
            break;
        case DIRECT:
            cancelItem = lstBand.get(pos);
            cancelId = lstBand.get(pos).getId();
            typeId = 1;
            cancelCollect();
            break;
        case JOIN:
            cancelItem = lstJoin.get(pos);
            cancelId = lstJoin.get(pos).getId();
            typeId = 2;
            cancelCollect();
            break;
        case STREETSHOP:
            cancelItem = lstStreetShop.get(pos);
            cancelId = lstStreetShop.get(pos).getId();
            cancelStreetShop();
            break;

        default:
            break;
        }
    }
    /**
     * 根據選項不同調用不同接口更新數據
     */
    private void getDataByPos(){
        // Points the shared list at the tab's adapter and fetches only when that tab's list is
        // empty. Returning to a tab therefore shows the rows loaded earlier, and its page counter
        // is unchanged.
        switch (typeSelectpos) {
        case PROJECT:
            lv_collect.setAdapter(projAdapter);
            if(lstProj.size()==0){

                getProject();
            }
            break;

        case DIRECT:
            lv_collect.setAdapter(bandAdapter);
            if(lstBand.size()==0){
            getBand();
            }
            break;
        case JOIN:
            lv_collect.setAdapter(joinAdapter);
            if(lstJoin.size()==0){
                getJoin();
                }
            break;
        case STREETSHOP:
            lv_collect.setAdapter(streetShopAdapter);
            if(lstStreetShop.size() == 0){
                getStreetShop();
            }
            break;
        default:
            break;
        }
    }
    /**
     * Builds the request from cancelId and typeId, both set just before this call. typeId is sent
     * as a string, so 1 becomes "1".
     */
    private void cancelCollect() {
        String username = getMobileData().getUserInfo().getUserId();
        collectInfo.setId(cancelId);
        collectInfo.setUsername(username);
        collectInfo.setType(typeId + "");
        CommonAction action = new CommonAction(this, "CancleFavApi", "");
        // Unlike the list loads, cancel calls set method type 2 and run silent.
        action.setMethodType(2);
        action.setSilent(true);
        action.setOnActionListener(this);
        action.trade(collectInfo, collectInfo);
    }
    /**
     * Street shop favourites are cancelled by user id and store id rather than by id and type.
     */
    private void cancelStreetShop() {
        String username = getMobileData().getUserInfo().getUserId();
        streetShopcollectInfo.setUserid(username);
        streetShopcollectInfo.setStoreid(cancelId);
        CommonAction action = new CommonAction(this, "StoreFavCancle", "");
        action.setMethodType(2);
        action.setSilent(true);
        action.setOnActionListener(this);
        action.trade(streetShopcollectInfo, streetShopcollectInfo);
    }

    /**
     * Empties the bean's list before the request, so whatever onActionCompleted copies out of it
     * comes from this request. The user id is read fresh on every call.
     */
    private void getProject() {
        projInfo.getLstProjInfo().clear();

        String userid = getMobileData().getUserInfo().getUserId();
        projInfo.setPageindex(page1);
        // Page size 20 is shared by all four loads.
        projInfo.setPagesize(20);
        projInfo.setUserid(userid);
        CommonAction action = new CommonAction(this, "MyFavProjectApi", "获取中");
        action.setOnActionListener(this);
        action.trade(projInfo, projInfo);
    }

    /**
     * Same steps as getProject, for the brand tab, using page2.
     */
    private void getBand() {
        bandInfo.getLstBandTwoInfo().clear();
        String userid = getMobileData().getUserInfo().getUserId();
        bandInfo.setPageindex(page2);
        bandInfo.setPagesize(20);
        bandInfo.setUserid(userid);
        CommonAction action = new CommonAction(this, "MyFavBrandApi", "获取中");
        action.setOnActionListener(this);
        action.trade(bandInfo, bandInfo);
    }

    /**
     * Same steps as getProject, for the join tab, using page3.
     */
    private void getJoin() {
        joinInfo.getLstJoinInfo().clear();
        String userid = getMobileData().getUserInfo().getUserId();
        joinInfo.setPageindex(page3);
        joinInfo.setPagesize(20);
        joinInfo.setUserid(userid);
        CommonAction action = new CommonAction(this, "MyFavBrandJoinApi", "获取中");
        action.setOnActionListener(this);
        action.trade(joinInfo, joinInfo);
    }

    /**
     * Same steps as getProject, for the street shop tab, using page4.
     */
    private void getStreetShop() {
        streetShopInfo.getLstInfo().clear();
        String userid = getMobileData().getUserInfo().getUserId();
        streetShopInfo.setPageindex(page4);
        streetShopInfo.setPagesize(20);
        streetShopInfo.setUserid(userid);
        CommonAction action = new CommonAction(this, "StoreFavData", "获取中");
        action.setOnActionListener(this);
        action.trade(streetShopInfo, streetShopInfo);
    }

    @Override
    public void onActionCompleted(Action action, int resCode) {
        super.onActionCompleted(action, resCode);
        onLoad();
        // On success the page's rows are appended after those already shown. On failure the
        // counter steps back but never below 1: a failed page 3 leaves 2, and a failed page 1
        // leaves 1.
        if ("MyFavProjectApi".equals(action.getCmdtype())) {
            if (resCode == 0) {
                lstProj.addAll(projInfo.getLstProjInfo());
                projAdapter.notifyDataSetChanged();
            } else if (page1 > 1) {
                page1--;
            }
        } else if ("MyFavBrandApi".equals(action.getCmdtype())) {
            if (resCode == 0) {
                lstBand.addAll(bandInfo.getLstBandTwoInfo());
                bandAdapter.notifyDataSetChanged();
            } else if (page2 > 1) {
                page2--;
            }

        } else if ("MyFavBrandJoinApi".equals(action.getCmdtype())) {
            if (resCode == 0) {
                lstJoin.addAll(joinInfo.getLstJoinInfo());
                joinAdapter.notifyDataSetChanged();
            } else if (page3 > 1) {
                page3--;
            }
        } else if ("StoreFavData".equals(action.getCmdtype())) {
            if (resCode == 0) {
                lstStreetShop.addAll(streetShopInfo.getLstInfo());
                streetShopAdapter.notifyDataSetChanged();
            } else if (page4 > 1) {
                page4--;
            }
        } else if ("CancleFavApi".equals(action.getCmdtype())) {
            if (resCode == 0) {
                reflashAdapterByPos();
                showToast(mContext, "取消成功");
            }else{
                showToast(mContext, "取消失败");
            }
        } else if ("StoreFavCancle".equals(action.getCmdtype())) {
            if (resCode == 0) {
                reflashAdapterByPos();
                showToast(mContext, "取消成功");
            }else{
                showToast(mContext, "取消失败");
            }
        }
    }
    /**
     * 刪除Adapter中對應數據 并刷新adapter
     */
    private void reflashAdapterByPos(){
        // Removes the saved object from the list of the tab it was cancelled in. remove(Object)
        // drops the first equal element and does nothing if a refresh has already cleared the
        // list.
        switch (cancelTypePos) {
        case PROJECT:
            lstProj.remove(cancelItem);
            
            projAdapter.notifyDataSetChanged();
            break;

        case DIRECT:
            lstBand.remove(cancelItem);
            
            bandAdapter.notifyDataSetChanged();
            break;
        case JOIN:
            lstJoin.remove(cancelItem);
            
            joinAdapter.notifyDataSetChanged();
            break;
        case STREETSHOP:
            lstStreetShop.remove(cancelItem);
            
            streetShopAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }
    @Override
    public void onRefresh() {
        // After 100 ms, clears the current tab's list and redraws it, resets that tab's counter to
        // 1 and requests the first page.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                switch (typeSelectpos) {
                case PROJECT:
                    lstProj.clear();
                    projAdapter.notifyDataSetChanged();
                    page1 = 1;
                    getProject();
                    break;

                case DIRECT:
                    lstBand.clear();
                    bandAdapter.notifyDataSetChanged();
                    page2 = 1;
                    getBand();
                    break;
                case JOIN:
                    lstJoin.clear();
                    joinAdapter.notifyDataSetChanged();
                    page3 = 1;
                    getJoin();
                    break;
                case STREETSHOP:
                    lstStreetShop.clear();
                    streetShopAdapter.notifyDataSetChanged();
                    page4 = 1;
                    getStreetShop();
                    break;
                default:
                    break;
                }
            }
        }, 100);
    }

    @Override
    public void onLoadMore() {
            // Advances only the visible tab's counter; the other tabs keep theirs.
            mHandler.postDelayed(new Runnable() {
    
                @Override
                public void run() {
                    switch (typeSelectpos) {
                    case PROJECT:
                        // The page number goes up before the request is sent and is rolled back
                        // if the request fails, so a failed load retries that page on the next
                        // try.
                        page1++;
                        getProject();
                        break;
    
                    case DIRECT:
                        page2++;
                        getBand();
                        break;
                    case JOIN:
                        page3++;
                        getJoin();
                        break;
                    case STREETSHOP:
                        page4++;
                        getStreetShop();
                        break;
                    default:
                        break;
                    }
                    
                }
            }, 100);        
    }
    private void onLoad() {

        // Stops both pull indicators, whichever was active, and stamps the list with the current
        // time in the default date-time format.
        lv_collect.stopRefresh();
        lv_collect.stopLoadMore();
        Date now = new Date();
        DateFormat df = DateFormat.getInstance();
        String time = df.format(now);
        lv_collect.setRefreshTime(time);
    }
    @OnItemClick(R.id.lv_collect)
    public void onListItemClick(AdapterView<?> parent, View view,
            int position, long id) {
            // Row positions here are one ahead of list indices, so position 1 opens element 0.
            Bundle bundle = new Bundle();
            switch (typeSelectpos) {
            case PROJECT:
                // A new project opens ShoppingMallDetail with its id, image URL and isPublished
                // set to true. Any other project passes the whole object to ProjectDetail as a
                // Serializable.
                ProjectTwoInfo proj = lstProj.get(position-1);
                if(proj.isIsNewProj()){
                    bundle.putInt("id", proj.getId());
                    bundle.putString("ImgUrl", proj.getImgUrl());
                    bundle.putBoolean("isPublished", true);
                    toActivity(ShoppingMallDetail.class, bundle, false);

                }else{
                    bundle.putSerializable("info", proj);
                    toActivity(ProjectDetail.class, bundle, false);
                }
                break;
            case DIRECT:
                // Brand details need only the id.
                bundle.putInt("id", lstBand.get(position-1).getId());
                toActivity(BandDetial.class, bundle, false);
                break;
            case JOIN:
                // Join details get the id plus the item's share URL.
                JoinTwoInfo join = lstJoin.get(position-1);
                bundle.putInt("id", join.getId());
                bundle.putString("shareUrl", join.getShareUrl());
                toActivity(JoinDetail.class, bundle, false);
                break;
            case STREETSHOP:
                bundle.putInt("id", lstStreetShop.get(position-1).getId());
                toActivity(StreetShopDetail.class, bundle, false);
                break;
            default:
                break;
            } 
    }
    /**
     * Converts dp to whole pixels for the current screen density. For example, 70 dp at density
     * 2.0 gives 140 px and at density 1.5 gives 105 px; the int cast truncates any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

}
