/*
 * Lists projects page by page (20 per request, command "projectlistios"), filtered by region,
 * project type, opening state, target business and an optional search keyword, and sorted by
 * attention or update time. Every filter lives in the shared bean projectInfo; changing one calls
 * getList, which clears the list, resets to page 1 and sends a new request, while pull-to-refresh
 * and load-more reuse the same request method. When no topicid is passed, page 1 begins with an
 * empty placeholder row that opens ZhuanQuList, and the loaded count and item clicks take that row
 * into account. A soft-keyboard listener shows a search-history popup sized to the space above the
 * keyboard, and a confirm dialog turns on location so the located city becomes the region filter.
 */
package com.galrania.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.galrania.app.CategoryType;
import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.adapter.ProjectTwoAdapter;
import com.galrania.app.bean.ProjectTwoInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.function.BaiDuLocation;
import com.galrania.app.function.BaiDuLocation.OnLocationListener;
import com.galrania.app.function.SearchPopWindow;
import com.galrania.app.utils.KeyBoardUtils;
import com.galrania.app.utils.ScreenUtils;
import com.galrania.app.utils.SoftKeyBoardListener;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.XListView;
import com.galrania.app.widget.dialog.CustomDialog;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.act_project_shop)
public class Project extends BaseActivity implements OnClickListener,OnItemClickListener,XListView.IXListViewListener{

    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.iv_clear)
    private ImageView iv_clear;
    @ViewInject(R.id.iv_map)
    private ImageView iv_map;
    @ViewInject(R.id.lv_project)
    private XListView lv_project;
    @ViewInject(R.id.tv_number)
    private TextView tv_number;
    @ViewInject(R.id.tv_attention)
    private TextView tv_attention;
    @ViewInject(R.id.tv_update_time)
    private TextView tv_update_time;
    @ViewInject(R.id.ll_city)
    private LinearLayout ll_city;
    @ViewInject(R.id.ll_type)
    private LinearLayout ll_type;
    @ViewInject(R.id.ll_open)
    private LinearLayout ll_open;
    @ViewInject(R.id.ll_object)
    private LinearLayout ll_object;
    @ViewInject(R.id.tv_city)
    private TextView tv_city;
    @ViewInject(R.id.tv_type)
    private TextView tv_type;
    @ViewInject(R.id.tv_open)
    private TextView tv_open;
    @ViewInject(R.id.tv_object)
    private TextView tv_object;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.line)
    private View line;
    @ViewInject(R.id.ll_head)
    private LinearLayout ll_head;
    /**
     * Built over lstProjInfo, the same list the network callbacks fill and clear.
     */
    private ProjectTwoAdapter projAdapter;
    private SearchPopWindow searchPop;
    /**
     * Set to this in initData and used by the popup, dialogs, listeners and color lookups.
     */
    private Context mContext;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }
    
    @Override
    protected void onResume(){
        super.onResume();
        searchPop.hidePopWindow();
    }
    
    void initData() {
        // topicid stays 0 when no extras are passed, and 0 is the case that adds the placeholder
        // row. The location listener is registered here but ignores results until isLocate is set
        // by the dialog.
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
            topicid = bundle.getInt("topicid");
        baiDuLocation = BaiDuLocation.getIntance(mContext);
        baiDuLocation.setOnLocResultListener(new OnLocationListener() {
            
            @Override
            public void getProvince(String province, String city, double lat,
                    double lng) {
                // Only after the user confirms the locate dialog: the located city replaces the
                // city filter and the list reloads from page 1.
                if(isLocate){
                    projectInfo.setCity(city);
                    getList();
                }
            }
        });
        // First request: isFirst is still true, so this one is not silent and carries the "获取中"
        // message.
        getProjList();
    }

    void initView() {
        ViewUtils.inject(this);
        searchPop = new SearchPopWindow(mContext, et_search);
        projAdapter = new ProjectTwoAdapter(mContext, lstProjInfo);
        lv_project.setAdapter(projAdapter);
        lv_project.setPullLoadEnable(true);
        lv_project.setPullRefreshEnable(true);
        lv_project.setXListViewListener(this);
        lv_project.setOnItemClickListener(this);
        // Drives softKeyBoardChangeListener below, which shows and hides the history popup.
        SoftKeyBoardListener.setListener(this, softKeyBoardChangeListener);          //软键盘监听
        
        et_search.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field has text.
                if(s.length() > 0){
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
        et_search.setOnEditorActionListener(new OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, so other editor actions keep their
                // default handling.
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    flag = true;
                    KeyBoardUtils.closeKeybord(et_search,mContext);
                    // keyword is overwritten even when the trimmed text is empty, so a blank
                    // search also clears the keyword for later reloads, but it shows a toast
                    // instead of requesting.
                    keyword = et_search.getText().toString().trim();
                    if(keyword.length() > 0){
                        searchPop.saveSearchHistory(keyword);
                        searchPop.hidePopWindow();
                        getList();
                    } else {
                        showToast(mContext, "请输入关键字");
                    }
                }
                return flag;
            }
        });
    }
    
    @Override
    @OnClick({R.id.iv_back,R.id.tv_update_time,R.id.tv_attention,R.id.ll_city,R.id.ll_type,R.id.ll_object,R.id.ll_open,2131165296,R.id.iv_clear,R.id.iv_map})
    public void onClick(View v) {
        // Request codes 3 (region), 4 (type), 6 (opening state) and 5 (target business) are used
        // here; onActivityResult switches on the result code with the same numbers, not on
        // requestCode.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.iv_clear:
                // Clears the keyword without reloading; the next request of any kind goes out with
                // no keyword.
                et_search.setText("");
                keyword = "";
                break;
            case R.id.iv_map:
                ShowDialog();
                break;
            case R.id.ll_city:
                bundle.putInt("key", SelecterCity.CITY);
                bundle.putInt("forWhat", 0);
                bundle.putString("title", "地区");
                toActivityForResult(SelecterCity.class,bundle,3);
                break;
            case R.id.ll_type:
                bundle.putInt("key", SelecterCategory.PROJECTTYPE);
                bundle.putString("title", "项目类型");
                toActivityForResult(SelecterCategory.class,bundle,4);
                break;
            case R.id.ll_open:
                bundle.putInt("key", SelecterCategory.OPENTYPE);
                bundle.putString("title", "开业状态");
                toActivityForResult(SelecterCategory.class,bundle,6);
                break;
            case R.id.ll_object:
                bundle.putInt("key", SelecterYetai.YETAI);
                bundle.putString("title", "招商对象");
                toActivityForResult(SelecterYetai.class,bundle,5);
                break;
            case R.id.tv_attention:
                // The chosen sort tab turns black and the other gray; "1" sorts by attention and
                // "0" by update time, then the list reloads from page 1.
                tv_attention.setTextColor(mContext.getResources().getColor(R.color.black));
                tv_update_time.setTextColor(mContext.getResources().getColor(R.color.gray_light5));
                projectInfo.setOderbytype("1");
                getList();
                break;
            case R.id.tv_update_time:
                tv_update_time.setTextColor(mContext.getResources().getColor(R.color.black));
                tv_attention.setTextColor(mContext.getResources().getColor(R.color.gray_light5));
                projectInfo.setOderbytype("0");
                getList();
                break;
        }
    }
    
    private void getList(){
        // Resets the count label and page before the request, then reattaches the adapter.
        lstProjInfo.clear();
        tv_number.setText("已加载0个项目");
        page = 1;
        getProjList();
        lv_project.setAdapter(projAdapter);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Defaults to an empty string so the length checks below have a value when no extras are
        // returned.
        String value = "";
        if(data != null){
            Bundle bundle = data.getExtras();
            if(bundle != null){
                value = bundle.getString("value");
            }
            switch (resultCode) {
                // Region: a city of "全部" or an empty city filters on the province only, and the
                // province "全国" clears the province filter and puts the "地区" label back. For
                // example, province P with city "全部" shows P, sends province P and an empty city.
                // The chosen name is logged as a ZhugeSDK analytics event.
                case 3:
                    HashMap<String,Object> map = new HashMap<String,Object>();
                    String province = bundle.getString("proValue");
                    String city = bundle.getString("cityValue");
                    if("全部".equals(city) || "".equals(city)){
                        tv_city.setText(province);
                        if("全国".equals(province)){
                            tv_city.setText("地区");
                            projectInfo.setProvince("");
                        } else {
                            projectInfo.setProvince(province);
                        }
                        projectInfo.setCity("");
                        map.put("地区", province);
                    } else {
                        tv_city.setText(city);
                        projectInfo.setProvince(province);
                        projectInfo.setCity(city);
                        map.put("地区", city);
                    }
                    ZhugeSDK.getInstance().track(getApplicationContext(), "项目地区选择", map);
                    break;
                case 4:
                    int pos = bundle.getInt("pos");
                    // "全部" or an empty value clears the type filter. Otherwise pos - 1 indexes
                    // lstProjectTypeId, so pos 3 sends the id at index 2.
                    if("全部".equals(value) || value.length() == 0){
                        tv_type.setText("项目类型");
                        projectInfo.setTypeid("");
                    }else {
                        tv_type.setText(value);
                        projectInfo.setTypeid(CategoryType.Lists.lstProjectTypeId.get(pos -1));
                    }
                    break;
                case 5:
                    // The value strings are the ids sent in the request, and the Yetai strings are
                    // the labels shown.
                    String bigValue = bundle.getString("bigValue");
                    String smallValue = bundle.getString("smallValue");
                    String bigYetai = bundle.getString("bigYetai");
                    String smallYetai = bundle.getString("smallYetai");
                    // A small category of "全部" or empty filters on the big category alone, and a
                    // big category of "全部" clears both levels.
                    if("全部".equals(smallYetai) || "".equals(smallYetai)){
                        tv_object.setText(bigYetai);
                        if("全部".equals(bigYetai)){
                            tv_object.setText("招商对象");
                            projectInfo.setByt("");
                        }else {
                            projectInfo.setByt(bigValue);
                        }
                        projectInfo.setSyt("");
                    }else {
                        tv_object.setText(smallYetai);
                        projectInfo.setByt(bigValue);
                        projectInfo.setSyt(smallValue);
                    }
                    break;
                case 6:
                    // The opening state is sent as the selector position in text form, e.g. pos 2
                    // becomes "2".
                    String openstate = bundle.getInt("pos") + "";
                    if("全部".equals(value) || value.length() == 0){
                        tv_open.setText("开业状态");
                        projectInfo.setOpenstate("");
                    }else {
                        tv_open.setText(value);
                        projectInfo.setOpenstate(openstate);
                    }
                    break;
            }
            // Any returned data reloads the list, even for a result code not matched above.
            getList();
        }
    }
    
    /***** 网络请求开始 *****/
    private ProjectTwoInfo projectInfo = new ProjectTwoInfo();
    private List<ProjectTwoInfo> lstProjInfo = new ArrayList<ProjectTwoInfo>();
    /**
     * 0 means no topic, which adds the placeholder first row on page 1.
     */
    private int topicid;
    /**
     * 1-based page index; raised by onLoadMore and lowered again if that request fails.
     */
    private int page = 1;
    private Handler mHandler = new Handler();
    String keyword = "";
    private CustomDialog dialog;
    /**
     * True until the first successful response; only while true is the request non-silent.
     */
    boolean isFirst = true;
    /**
     * Set by the locate dialog's confirm button; gates the location callback in initData.
     */
    boolean isLocate = false;
    private BaiDuLocation baiDuLocation;
    private void getProjList() {
        // Clears both response lists in the shared bean so this response's rows are not mixed with
        // the last page's. Filters set earlier on projectInfo go out unchanged with page, size,
        // keyword and topicid.
        projectInfo.getLstProjInfo().clear();
        projectInfo.getLstZT().clear();
        projectInfo.setPageindex(page);
        projectInfo.setPagesize(20);
        projectInfo.setKeyword(keyword);
        projectInfo.setTopicid(topicid);
        CommonAction action = new CommonAction(this, "projectlistios", "获取中");
        if(!isFirst){
            action.setSilent(true);
        }
        action.setOnActionListener(this);
        action.trade(projectInfo, projectInfo);
    }
    
    
    @Override
    public void onActionCompleted(Action action, int resCode) {
        super.onActionCompleted(action, resCode);
        if ("projectlistios".equals(action.getCmdtype())) {
            // Runs before the result check so the refresh and load-more indicators stop on failure
            // too.
            onLoad();
            if (resCode == 0) {
                isFirst = false;
                // Page 1 with no topic inserts an empty bean as row 0 and has the adapter show it.
                // The count label subtracts that row: 1 placeholder plus 20 projects gives an
                // adapter count of 21 and the text "已加载20个项目".
                if(page == 1 && topicid == 0){
                    lstProjInfo.add(new ProjectTwoInfo());
                    projAdapter.isZQVisiable(true);
                }
                lstProjInfo.addAll(projectInfo.getLstProjInfo());
                projAdapter.notifyDataSetChanged();
                int i = topicid == 0 ? projAdapter.getCount() - 1 : projAdapter.getCount();
                tv_number.setText("已加载" + i + "个项目");
            } else if (page > 1) {
                // Undoes onLoadMore's increment so the next load-more retries the same page.
                page--;
            }
        }
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Empties the list and resets the count and page inside the 100 ms post, before
                // page 1 is requested again.
                lstProjInfo.clear();
                projAdapter.notifyDataSetChanged();
                tv_number.setText("已加载0个项目");
                page = 1;
                getProjList();
            }
        }, 100);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advanced before the request; onActionCompleted rolls it back if the request
                // fails.
                page++;
                getProjList();
            }
        }, 100);
    }

    private void onLoad() {
        // Ends both indicators and stamps the header with the current time in the default locale's
        // short date and time.
        lv_project.stopRefresh();
        lv_project.stopLoadMore();
        Date now = new Date();
        DateFormat df = DateFormat.getInstance();
        String time = df.format(now);
        lv_project.setRefreshTime(time);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // The click position is shifted down by one before indexing lstProjInfo. With topicid 0,
        // index 0 is the placeholder row, which opens ZhuanQuList instead of a detail screen.
        ProjectTwoInfo info = lstProjInfo.get(position - 1);
        Bundle bundle = new Bundle();
        if(topicid == 0 && (position - 1) == 0){
            toActivity(ZhuanQuList.class);
        } else {
            // New projects open ShoppingMallDetail with the id, image URL and isPublished=true.
            // Other projects pass the whole bean as a Serializable to ProjectDetail.
            if(info.isIsNewProj()){
                bundle.putInt("id", info.getId());
                bundle.putString("ImgUrl", info.getImgUrl());
                bundle.putBoolean("isPublished", true);
                toActivity(ShoppingMallDetail.class,bundle,false);
            } else {
                bundle.putSerializable("info", info);
                toActivity(ProjectDetail.class,bundle,false);
            }
        }
    }
    
    /*** 网络请求结束 ****/
    
    private void ShowDialog() {
        // Asks whether to locate the current position and cannot be dismissed by touching outside.
        // Both buttons clear the dialog field after dismissing. Only the confirm button sets
        // isLocate and starts location, whose callback in initData then applies the city.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double, null);
        dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        tv_content.setText("是否定位到当前位置");
        
        tv_no.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        
        tv_yes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    isLocate = true;
                    baiDuLocation.startLocation();
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        dialog.show();
    }
    
    /*****软键盘弹出隐藏时的区域移动监听*****/
    SoftKeyBoardListener.OnSoftKeyBoardChangeListener softKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            et_search.setCursorVisible(true);
            int scrHeight = ScreenUtils.getScreenHeight(mContext);
            int statusBarHeight = ScreenUtils.getStatusHeight(mContext);
            int headHeight = ll_head.getHeight();
            int popHeight = scrHeight - statusBarHeight - headHeight - height;
            searchPop.showPopupWindow(popHeight, line);
        }

        @Override
        public void keyBoardHide(int height) {
            et_search.setCursorVisible(false);
            searchPop.hidePopWindow();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
