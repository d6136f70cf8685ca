/*
 * Shows the signed-in user's brand delivery history as a paged list that can be filtered by brand,
 * status and project. At creation it requests the filter options and the first page, and
 * onActionCompleted tells the two replies apart by command type. Choosing a filter stores its id,
 * retitles the tab and reloads from page 1. Pull-to-refresh also reloads from page 1, while
 * load-more asks for the next page, and each page of rows is appended to the list behind the
 * adapter. Tapping a row that has a renting brand opens a dialog saying the shop is already
 * rented.
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.action.CommonActionForGson;
import com.galrania.app.adapter.BrandDeliveryHistoryAdapter;
import com.galrania.app.bean.BrandDeliveryHistoryInfo;
import com.galrania.app.bean.BrandDeliveryHistorySelectInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.XListView;
import com.galrania.app.widget.dialog.CustomDialog;
import com.galrania.app.widget.expandtabview.ExpandTabView;
import com.galrania.app.widget.expandtabview.ViewSingle;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 品牌投递历史
 */
@ContentView(R.layout.act_brand_delivery_history)
public class BrandDeliveryHistory extends BaseActivity implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.lv_delivery_history)
    private XListView lv_delivery_history;

    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;

    /**
     * Tab bar whose dropdown panels are the three ViewSingle filters; initVaule pairs each panel
     * with its tab label.
     */
    @ViewInject(R.id.expandtab_view)
    private ExpandTabView expandtab_view;

    /**
     * Dropdown panels in tab order (brand, status, project); getPositon uses this order to find a
     * panel's tab index.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();

    private ViewSingle viewBrand;

    private ViewSingle viewProject;

    private ViewSingle viewState;

    /**
     * Sent as both request and response of the filter-option call; setSelectList reads the brand,
     * status and project options back from this same object.
     */
    private BrandDeliveryHistorySelectInfo selectInfo = new BrandDeliveryHistorySelectInfo();

    /**
     * Carries the paging and filter fields of each history request, and the returned page of rows
     * in getData().
     */
    private BrandDeliveryHistoryInfo deliveryHistoryInfo = new BrandDeliveryHistoryInfo();

    /**
     * Filter options in dropdown order, shifted by one because entry 0 of each dropdown is the
     * added "不限" (no limit) item.
     */
    List<BrandDeliveryHistorySelectInfo> lstBrand = new ArrayList<BrandDeliveryHistorySelectInfo>();

    List<BrandDeliveryHistorySelectInfo> lstState = new ArrayList<BrandDeliveryHistorySelectInfo>();

    List<BrandDeliveryHistorySelectInfo> lstProject = new ArrayList<BrandDeliveryHistorySelectInfo>();

    List<BrandDeliveryHistoryInfo> lstDeliveryHistory = new ArrayList<BrandDeliveryHistoryInfo>();

    BrandDeliveryHistoryAdapter deliveryHistoryAdapter;

    private Handler mHandler = new Handler();

    /**
     * One-based page number of the last requested history page.
     */
    int page = 1;

    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;

    private CustomDialog dialog;

    /**
     * Current filter ids; 0 means no filter, which is what the "不限" entry at position 0 sets.
     */
    int brandId;

    int projectId;

    int status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before initView, because initView hands the adapter created there to
        // the list.
        initData();
        initView();
        initVaule();
        initListener();
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open filter dropdown; the screen only finishes when
        // onPressBack reports nothing was closed.
        if (!expandtab_view.onPressBack()) {
            finish();
        }
    }

    void initData() {
        deliveryHistoryAdapter = new BrandDeliveryHistoryAdapter(mContext, lstDeliveryHistory);
        getSelectList();
        getDeliveryList();
    }

    void initView() {
        ViewUtils.inject(this);
        tv_home_title.setText("投递历史");
        lv_delivery_history.setAdapter(deliveryHistoryAdapter);

        viewProject = new ViewSingle(mContext);
        viewState = new ViewSingle(mContext);
        viewBrand = new ViewSingle(mContext);

        lv_delivery_history.setPullLoadEnable(true);
        lv_delivery_history.setPullRefreshEnable(true);
        lv_delivery_history.setXListViewListener(this);
        lv_delivery_history.setOnItemClickListener(this);
    }

    private void initVaule() {
        mViewArray.add(viewBrand);
        mViewArray.add(viewState);
        mViewArray.add(viewProject);
        List<String> mTextArray = Arrays.asList("品牌", "状态", "项目");
        expandtab_view.setValue(mTextArray, mViewArray);
    }

    /**
     * Compares by reference, so only the exact panel objects stored in mViewArray match; any other
     * view gives -1.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @OnClick(value = { R.id.imb_back })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_back:
                finishActivity();
                break;

            default:
                break;
        }
    }

    /**
     * Used after a filter change: the old rows are cleared and shown as gone before the first page
     * of the new filter is requested.
     */
    private void getList() {
        lstDeliveryHistory.clear();
        deliveryHistoryAdapter.notifyDataSetChanged();
        page = 1;
        getDeliveryList();
    }

    /**
     * 获取下拉列表
     */
    private void getSelectList() {
        selectInfo.setUserid(getMobileData().getUserInfo().getUserId());
        CommonActionForGson action = new CommonActionForGson(this, "BrandHistorySelectApi", "");
        action.setOnActionListener(this);
        action.setSilent(true);
        action.trade(selectInfo, selectInfo);
    }

    /**
     * Clears the previous reply's rows from the shared bean, so the completion handler appends
     * only this page; pages hold 20 rows.
     */
    private void getDeliveryList() {
        deliveryHistoryInfo.getData().clear();
        deliveryHistoryInfo.setPageindex(page);
        deliveryHistoryInfo.setPagesize(20);
        deliveryHistoryInfo.setBrandid(brandId);
        deliveryHistoryInfo.setProjectid(projectId);
        deliveryHistoryInfo.setStatus(status);
        deliveryHistoryInfo.setUserid(getMobileData().getUserInfo().getUserId());
        CommonActionForGson action = new CommonActionForGson(this, "BrandHistoryApiList", "");
        action.setOnActionListener(this);
        action.setSilent(true);
        action.trade(deliveryHistoryInfo, deliveryHistoryInfo);
    }

    @Override
    public void onActionCompleted(Action action, int resCode) {
        super.onActionCompleted(action, resCode);
        if ("BrandHistorySelectApi".equals(action.getCmdtype())) {
            if (resCode == 0) {
                setSelectList();
            }
        } else if ("BrandHistoryApiList".equals(action.getCmdtype())) {
            // Stops both pull indicators whatever the result, so a failed request does not leave a
            // spinner running.
            onLoad();
            if (resCode == 0) {
                lstDeliveryHistory.addAll(deliveryHistoryInfo.getData());
                // An empty result hides the list; INVISIBLE keeps its layout space, and the
                // adapter is only notified when there are rows.
                if (lstDeliveryHistory.size() == 0) {
                    lv_delivery_history.setVisibility(View.INVISIBLE);
                } else {
                    lv_delivery_history.setVisibility(View.VISIBLE);
                    deliveryHistoryAdapter.notifyDataSetChanged();
                }
            } else if (page > 1) {
                // A failed page is requested again by the next load more.
                page -= 1;
            }
        }
    }

    /**
     * 设置下拉列表
     */
    private void setSelectList() {
        // Each dropdown gets "不限" at position 0, then one entry per option. A dropdown position
        // pos therefore maps to index pos - 1 of the matching list; for example brand position 2
        // selects lstBrand.get(1).
        lstBrand.addAll(selectInfo.getBrandSelect());
        lstState.addAll(selectInfo.getStatusSelect());
        lstProject.addAll(selectInfo.getProjectSelect());

        List<String> brands = new ArrayList<String>();
        brands.add("不限");
        int size = lstBrand.size();
        for (int i = 0; i < size; i++) {
            brands.add(lstBrand.get(i).getBrandName());
        }
        viewBrand.setData(brands, false);

        List<String> states = new ArrayList<String>();
        states.add("不限");
        int sizeState = lstState.size();
        for (int i = 0; i < sizeState; i++) {
            states.add(lstState.get(i).getName());
        }
        viewState.setData(states, false);

        List<String> projects = new ArrayList<String>();
        projects.add("不限");
        int sizeProject = lstProject.size();
        for (int i = 0; i < sizeProject; i++) {
            projects.add(lstProject.get(i).getProjectName());
        }
        viewProject.setData(projects, false);
    }

    private void initListener() {
        viewProject.setOnSelectListener(new ViewSingle.OnSelectListener() {

            @Override
            public void getValue(String showText, int pos) {
                // Retitles the project tab before the id is resolved; the brand and status
                // listeners below follow the same steps.
                onRefresh(viewProject, showText, "项目");
                if (pos == 0) {
                    projectId = 0;
                } else {
                    // pos - 1 undoes the "不限" entry that setSelectList put at position 0.
                    projectId = lstProject.get(pos - 1).getId();
                }
                deliveryHistoryInfo.setProjectid(projectId);
                getList();
            }
        });

        viewState.setOnSelectListener(new ViewSingle.OnSelectListener() {

            @Override
            public void getValue(String showText, int pos) {
                onRefresh(viewState, showText, "状态");
                if (pos == 0) {
                    status = 0;
                } else {
                    status = lstState.get(pos - 1).getCode();
                }
                deliveryHistoryInfo.setStatus(status);
                getList();
            }
        });

        viewBrand.setOnSelectListener(new ViewSingle.OnSelectListener() {

            @Override
            public void getValue(String showText, int pos) {
                onRefresh(viewBrand, showText, "品牌");
                if (pos == 0) {
                    brandId = 0;
                } else {
                    brandId = lstBrand.get(pos - 1).getId();
                }
                deliveryHistoryInfo.setBrandid(brandId);
                getList();
            }
        });
    }

    /**
     * Closes the open dropdown, then titles the tab with the chosen text, or with the filter's
     * type name when "不限" is chosen. Nothing is retitled when the title already equals the chosen
     * text or the view is not one of the panels.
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
        // Runs after a 100 ms delay on the main-thread handler. It clears the rows and restarts
        // from page 1 with the current filter ids.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                lstDeliveryHistory.clear();
                deliveryHistoryAdapter.notifyDataSetChanged();
                page = 1;
                getDeliveryList();
            }
        }, 100);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The page number goes up before the request; a failed request steps it back, and
                // refresh or a filter change resets it to 1.
                page += 1;
                getDeliveryList();
            }
        }, 100);
    }

    /**
     * Ends both pull animations and stamps the header with the current time in the default
     * locale's short date-time format.
     */
    private void onLoad() {
        lv_delivery_history.stopRefresh();
        lv_delivery_history.stopLoadMore();
        Date now = new Date();
        DateFormat df = DateFormat.getInstance();
        String time = df.format(now);
        lv_delivery_history.setRefreshTime(time);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one to turn the list position into an index in lstDeliveryHistory, so position
        // 1 is the first row; rows without a renting brand do nothing.
        BrandDeliveryHistoryInfo info = lstDeliveryHistory.get(position - 1);
        if (!TextUtils.isEmpty(info.getRentBrand())) {
            ShowRecommendDialog(info.getShopNo(), info.getRentBrand());
        }
    }

    /**
     * 显示铺位已被承租的提示
     */
    private void ShowRecommendDialog(String shopNo, String rentBrand) {
        // The dialog is kept in a field so the OK button's handler can dismiss it and clear the
        // reference.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_single, null);
        dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);

        // Message reads "<shopNo> is rented by <rentBrand>".
        tv_content.setText(shopNo + "已由" + rentBrand + "承租");

        btn_ok.setOnClickListener(new View.OnClickListener() {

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
