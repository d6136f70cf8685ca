/*
 * Shows a news feed split into eight tabs, with a search box that opens a separate search screen.
 * Each tab has its own cached item list, page counter and loaded flag, and typeSelectpos picks
 * which set every switch uses. One shared InformationInfo object, info, is both request and reply:
 * getDataByPos, onRefresh and onLoadMore set its page and filter fields, getNewsList or getData
 * sends it, and onActionCompleted appends its reply items to the requesting tab's cache. Keyboard
 * show and hide events open and close a search history popup sized to the space above the
 * keyboard.
 */
package com.galrania.app.activity;

import android.content.Context;
import android.content.Intent;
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

import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.adapter.InfoTypeAdapter;
import com.galrania.app.adapter.InformationAdapter;
import com.galrania.app.bean.InformationInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.function.SearchPopWindow;
import com.galrania.app.utils.KeyBoardUtils;
import com.galrania.app.utils.ScreenUtils;
import com.galrania.app.utils.SoftKeyBoardListener;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.view.annotation.event.OnItemClick;
import com.galrania.app.widget.NoScrollGridView;
import com.galrania.app.widget.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered as the XListView listener, so pull-down reaches onRefresh and pull-up reaches
 * onLoadMore. CommonAction completions arrive through onActionCompleted, which overrides
 * BaseActivity.
 */
@ContentView(R.layout.act_information)
public class Information extends BaseActivity implements XListView.IXListViewListener {

    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.iv_clear)
    private ImageView iv_clear;
    @ViewInject(R.id.iv_map)
    private ImageView iv_map;
    @ViewInject(R.id.gv_type)
    private NoScrollGridView gv_type;
    @ViewInject(R.id.lv_information)
    private XListView lv_information;
    @ViewInject(R.id.ll_head)
    private LinearLayout ll_head;
    @ViewInject(R.id.line)
    private View line;

    /**
     * Tab labels in display order. Index i matches the constant with value i below, from 0 =
     * LATEST to 7 = DATA, and typeSelectpos indexes this order.
     */
    private static String[] types = new String[]{"最新","头条","原创","访谈","专题","快讯","干货","数据"};
    /**
     * Filled once by the static block and handed to the tab grid adapter. Because it is static,
     * every instance shares it.
     */
    private static List<String> lstType;

    private SearchPopWindow searchPop;
    private InfoTypeAdapter typeAdapter;
    private InformationAdapter infoAdapter;

    private Context mContext;
    /**
     * Fields set on this object before a call are sent, and the reply's items land in its
     * getLstInfo() list. onListItemClick reuses the field briefly and then restores it.
     */
    private InformationInfo info = new InformationInfo();
    /**
     * Per-tab caches that grow page by page. Each one is cleared only by a refresh of its own tab.
     */
    private List<InformationInfo> lstTopLines = new ArrayList<InformationInfo>();
    private List<InformationInfo> lstOriginal = new ArrayList<InformationInfo>();
    private List<InformationInfo> lstInterview = new ArrayList<InformationInfo>();
    private List<InformationInfo> lstSpecial = new ArrayList<InformationInfo>();
    private List<InformationInfo> lstNewsflash = new ArrayList<InformationInfo>();
    private List<InformationInfo> lstHot = new ArrayList<InformationInfo>();
    private List<InformationInfo> lstData = new ArrayList<InformationInfo>();
    private List<InformationInfo> lstLatest = new ArrayList<>();

    private static final int LATEST = 0;
    private static final int TOPLINE = 1;
    private static final int ORIGINAL = 2;
    private static final int INTERVIEW = 3;
    private static final int SPECIAL = 4;
    private static final int NEWSFLASH = 5;
    private static final int HOT = 6;
    private static final int DATA = 7;

    /**
     * One flag per tab, set true after that tab's first non-empty reply and passed as the silent
     * flag of its later requests. isTopline alone is also set false at the start of every
     * completion.
     */
    boolean isTopline, isOriginal, isInterview, isSpecial, isNewsflash, isHot, isData, isLatest;

    /**
     * Current page of each tab in constant order, page1 for LATEST through page8 for DATA. Each
     * starts at 1, is incremented by onLoadMore, reset to 1 by onRefresh and stepped back by
     * pageBack.
     */
    private int page1 = 1;
    private int page2 = 1;
    private int page3 = 1;
    private int page4 = 1;
    private int page5 = 1;
    private int page6 = 1;
    private int page7 = 1;
    private int page8 = 1;

    /**
     * Selected tab index. It starts at 0, so the first load fills the latest-news cache.
     */
    private int typeSelectpos = 0;
    /**
     * Search text. It is cleared on each tab change and by the clear icon, and getData sends it
     * when it is non-empty.
     */
    String keyword = "";
    /**
     * The newest request sent. onActionCompleted ignores every other completing action, so an
     * older reply cannot be filed over newer state.
     */
    private Action lastAction;
    /**
     * Tab that was selected when lastAction was sent. It is compared with typeSelectpos on
     * completion.
     */
    private int requestPos;


    static {
        // Copies the eight labels into the list in order, giving lstType one entry per tab.
        if (lstType == null){
            lstType = new ArrayList<String>();
            for (int i = 0; i < types.length; i++) {
                lstType.add(types[i]);
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initView passes mContext to the popup and the adapters.
        initData();
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Closes the search popup each time the activity resumes. searchPop is always created in
        // onCreate, which runs before this.
        searchPop.hidePopWindow();
    }

    void initData() {
        mContext = this;
    }

    void initView() {
        // Fills the @ViewInject fields. Every line below uses them, so this call must come first.
        ViewUtils.inject(this);
        iv_map.setVisibility(View.INVISIBLE);
        searchPop = new SearchPopWindow(mContext, et_search);
        typeAdapter = new InfoTypeAdapter(mContext,lstType);
        infoAdapter = new InformationAdapter(mContext);
        gv_type.setAdapter(typeAdapter);
        lv_information.setAdapter(infoAdapter);
        // Both pull gestures are enabled, and the listener set next receives them.
        lv_information.setPullLoadEnable(true);
        lv_information.setPullRefreshEnable(true);
        lv_information.setXListViewListener(this);

        // Keyboard visibility drives the search popup; see softKeyBoardChangeListener.
        SoftKeyBoardListener.setListener(this, softKeyBoardChangeListener);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box holds text.
                if (s.length()>0){
                    iv_clear.setVisibility(View.VISIBLE);
                }else{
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
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                boolean flag = false;
                // Only the keyboard's search key is handled. Other actions return false and are
                // left to default handling.
                if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.closeKeybord(et_search, mContext); //收键盘
                    // The trimmed text is kept and the box is emptied before the check, so a blank
                    // query also clears the box. Example: "  abc " becomes keyword "abc" and opens
                    // InformationSearch with it.
                    keyword = et_search.getText().toString().trim();
                    et_search.setText("");
                    if (keyword.length() > 0) {
                        searchPop.saveSearchHistory(keyword);
                        searchPop.hidePopWindow();
                        Bundle bundle = new Bundle();
                        bundle.putString("keyword", keyword);
                        // The query travels in the bundle under the key "keyword". This screen's
                        // caches and counters stay unchanged.
                        toActivity(InformationSearch.class,bundle,false);
                    } else {
                        showToast(mContext, "请输入关键字");
                    }
                    flag = true;
                }
                return flag;
            }
        });
        // First load is the latest tab, page 1, with orderby "1". isLatest is still false here, so
        // this request is not silent.
        info.setOrderby("1");
        info.setPageindex(page1);
        getNewsList(isLatest);
    }

    /**
     * The switch acts only on the back and clear icons. Any other id that reaches here falls to
     * default and does nothing.
     */
    @OnClick({2131165363, 2131165478, 2131165433, 2131165296, 2131165366})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.iv_clear:
                // Emptying the box also hides the clear icon through the text watcher.
                et_search.setText("");
                keyword = "";
                break;
            default:
                break;
        }
    }

    @OnItemClick(R.id.gv_type)
    public void onTypeItemClick(AdapterView<?> parent, View view, int position, long rowId){
        // Marks the new tab in the grid and then swaps the list to that tab's cache. Resetting
        // keyword means a DATA request started from here always uses getData's default keyword.
        typeSelectpos = position;
        typeAdapter.setTypePos(position);
        typeAdapter.notifyDataSetChanged();
        keyword="";
        getDataByPos();
    }
    @OnItemClick(R.id.lv_information)
    public void onListItemClick(AdapterView<?> parent, View view, int position, long rowId){
        String homeTitle = "资讯";
        // Saves the shared request object, because the switch below reuses the info field to hold
        // the tapped item. List positions are one ahead of the cache: tapping position 3 reads
        // element 2 of the selected tab's list. homeTitle becomes a breadcrumb of the section, the
        // tab label and the item's own type, joined by ">".
        InformationInfo request = info;
        switch (typeSelectpos){
            case LATEST: info = lstLatest.get(position - 1);
                homeTitle = homeTitle + ">最新" + ">" + info.getType();
                break;
            case TOPLINE: info = lstTopLines.get(position - 1);
                homeTitle = homeTitle + ">头条" + ">" + info.getType();
                break;
            case ORIGINAL: info = lstOriginal.get(position - 1);
                homeTitle = homeTitle + ">原创" + ">" + info.getType();
                break;
            case INTERVIEW: info = lstInterview.get(position - 1);
                homeTitle = homeTitle + ">访谈" + ">" + info.getType();
                break;
            case SPECIAL: info = lstSpecial.get(position - 1);
                homeTitle = homeTitle + ">专题" + ">" + info.getType();
                break;
            case NEWSFLASH: info = lstNewsflash.get(position - 1);
                homeTitle = homeTitle + ">快讯" + ">" + info.getType();
                break;
            case HOT: info = lstHot.get(position - 1);
                homeTitle = homeTitle + ">干货" + ">" + info.getType();
                break;
            case DATA: info = lstData.get(position - 1);
                homeTitle = homeTitle + ">数据" + ">" + info.getType();
                break;
        }
        // info points at the tapped item only until the shared request object is restored below.
        int id = info.getId();
        info = request;
        Intent intent = new Intent(this, InformationDetail.class);
        Bundle b = new Bundle();
        // Only the item's id and the breadcrumb are passed to InformationDetail.
        b.putInt("id", id);
        b.putString("homeTitle",homeTitle);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Handler used to run refresh and load-more work 100 ms after the gesture.
     */
    private Handler mHandler = new Handler();

    SoftKeyBoardListener.OnSoftKeyBoardChangeListener softKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            et_search.setCursorVisible(true);
            int screenHeight = ScreenUtils.getScreenHeight(mContext);
            int statusBarHeight =ScreenUtils.getStatusHeight(mContext);
            int headHeight = ll_head.getHeight();
            // Popup height is the screen space left between the header and the keyboard. Example:
            // a 1920 screen, 72 status bar, 150 header and 800 keyboard give 1920 − 72 − 150 − 800
            // = 898. The popup is then shown relative to the line view.
            int realHeight = (screenHeight - statusBarHeight - headHeight - height );
            searchPop.showPopupWindow(realHeight, line);
        }

        @Override
        public void keyBoardHide(int height) {
            // The cursor is hidden along with the keyboard, and the popup is closed.
            et_search.setCursorVisible(false);
            searchPop.hidePopWindow();
        }
    };

    /**
     * Points the adapter at the selected tab's cache and loads that tab's settings into info.
     * These are its page counter, an isapp value equal to the tab index (0 to 6), and orderby,
     * which is "1" for latest and empty otherwise. A request goes out only when the cache is
     * empty, so revisiting a loaded tab shows cached items with no call.
     */
    private void getDataByPos(){
        switch (typeSelectpos){
            case LATEST:
                infoAdapter.setData(lstLatest);
                info.setPageindex(page1);
                info.setIsapp(0);
                info.setOrderby("1");
                if (lstLatest.size()==0){
                    getNewsList(isLatest);
                }
                break;
            case TOPLINE:
                infoAdapter.setData(lstTopLines);
                info.setPageindex(page2);
                info.setIsapp(1);
                info.setOrderby("");
                if (lstTopLines.size()==0){
                    getNewsList(isTopline);
                }
                break;
            case ORIGINAL:
                infoAdapter.setData(lstOriginal);
                info.setPageindex(page3);
                info.setIsapp(2);
                info.setOrderby("");
                if (lstOriginal.size()==0){
                    getNewsList(isOriginal);
                }
                break;
            case INTERVIEW:
                infoAdapter.setData(lstInterview);
                info.setPageindex(page4);
                info.setIsapp(3);
                info.setOrderby("");
                if (lstInterview.size()==0){
                    getNewsList(isInterview);
                }
                break;
            case SPECIAL:
                infoAdapter.setData(lstSpecial);
                info.setPageindex(page5);
                info.setIsapp(4);
                info.setOrderby("");
                if (lstSpecial.size()==0){
                    getNewsList(isSpecial);
                }
                break;
            case NEWSFLASH:
                infoAdapter.setData(lstNewsflash);
                info.setPageindex(page6);
                info.setIsapp(5);
                info.setOrderby("");
                if (lstNewsflash.size()==0){
                    getNewsList(isNewsflash);
                }
                break;
            case HOT:
                infoAdapter.setData(lstHot);
                info.setPageindex(page7);
                info.setIsapp(6);
                info.setOrderby("");
                if (lstHot.size()==0){
                    getNewsList(isHot);
                }
                break;
            case DATA:
                // DATA writes no fields here, because getData sets its own page and filter fields
                // when it sends.
                infoAdapter.setData(lstData);
                if (lstData.size()==0){
                    getData(isData);
                }
                break;
        }
        // Redraws at once with whatever the chosen cache holds, before any reply arrives.
        infoAdapter.notifyDataSetChanged();
    }

    /**
     * 新闻列表
     */
    private void getNewsList(boolean isSilent) {
        // Empties the reply list first, so onActionCompleted appends only this reply's items. Page
        // size is fixed at 20 and keywords are blanked. The caller must already have set the page
        // index, isapp and orderby.
        info.getLstInfo().clear();
        info.setPagesize(20);
        info.setKeywords("");
        info.setTypeSelectpos(0);
        CommonAction action = new CommonAction(this, "NewsApi", "");
        // lastAction and requestPos are recorded before the call, so the completion can be matched
        // to this request and its tab.
        lastAction = action;
        requestPos = typeSelectpos;
        action.setSilent(isSilent);
        action.setOnActionListener(this);
        action.trade(info, info);
    }
    private void getData(boolean isSilent) {
        // Same pattern as getNewsList but for the NewsDataList command. It uses fixed actionparam
        // and boardparam values and reads page8 itself rather than relying on the caller.
        info.getLstInfo().clear();
        info.setPageindex(page8);
        info.setPagesize(20);
        info.setActionparam(9);
        info.setBoardparam(151);
        info.setTypeSelectpos(1);
        // Sends the search keyword when one is set, otherwise a fixed default keyword.
        if(keyword.length() > 0){
            info.setKeyword(keyword);
        }else{
            info.setKeyword("数据统计");
        }
        CommonAction action = new CommonAction(this, "NewsDataList", "");
        lastAction = action;
        requestPos = typeSelectpos;
        action.setSilent(isSilent);
        action.setOnActionListener(this);
        action.trade(info, info);
    }
    @Override
    public void onActionCompleted(Action action, int resCode) {
        // isTopline is cleared and both pull indicators are stopped on every completion, including
        // replies that are then dropped.
        super.onActionCompleted(action, resCode);
        isTopline = false;
        onLoad();
        // Results are filed only for the latest request and only while its tab is still selected;
        // other responses are dropped. The same info object carries the data either way.
        if (action != lastAction) {
            return;
        }
        // A failed reply, or one whose tab was left, steps that tab's page back, so the next load
        // more asks for the same page again.
        if (resCode != 0 || requestPos != typeSelectpos) {
            pageBack(requestPos);
            return;
        }
        // For either command, an empty reply shows the no-more toast and returns without notifying
        // the adapter.
        if ("NewsApi".equals(action.getCmdtype())) {
            if (resCode == 0) {
                if (info.getLstInfo().size()==0){
                    showToast(mContext, R.string.xlistview_no_more);
                    return;
                }else{
                    // The checks above prove the selected tab is the requesting tab, so the reply
                    // is appended to that tab's cache. The tab is then marked loaded, so its later
                    // requests pass true as the silent flag. DATA is not in this switch because it
                    // uses the NewsDataList command.
                    switch (typeSelectpos){
                        case LATEST:
                            isLatest = true;
                            lstLatest.addAll(info.getLstInfo());
                            infoAdapter.setData(lstLatest);
                            break;
                        case TOPLINE:
                            isTopline = true;
                            lstTopLines.addAll(info.getLstInfo());
                            infoAdapter.setData(lstTopLines);
                            break;
                        case ORIGINAL:
                            isOriginal = true;
                            lstOriginal.addAll(info.getLstInfo());
                            infoAdapter.setData(lstOriginal);
                            break;
                        case INTERVIEW:
                            isInterview = true;
                            lstInterview.addAll(info.getLstInfo());
                            infoAdapter.setData(lstInterview);
                            break;
                        case SPECIAL:
                            isSpecial = true;
                            lstSpecial.addAll(info.getLstInfo());
                            infoAdapter.setData(lstSpecial);
                            break;
                        case NEWSFLASH:
                            isNewsflash = true;
                            lstNewsflash.addAll(info.getLstInfo());
                            infoAdapter.setData(lstNewsflash);
                            break;
                        case HOT:
                            isHot = true;
                            lstHot.addAll(info.getLstInfo());
                            infoAdapter.setData(lstHot);
                            break;
                    }
                }
            }
        }else if ("NewsDataList".equals(action.getCmdtype())) {
            if (resCode == 0) {
                if (info.getLstInfo().size()==0){
                    showToast(mContext, R.string.xlistview_no_more);
                    return;
                }else{
                    isData = true;
                    lstData.addAll(info.getLstInfo());
                    infoAdapter.setData(lstData);
                }
            }
        }
        // Reached only after a non-empty reply has been appended to a cache.
        infoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Pull-up is re-enabled at once. After 100 ms the selected tab's cache is cleared and page
        // 1 is requested.
        lv_information.setPullLoadEnable(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // typeSelectpos is read when the runnable runs, not at the gesture. A tab switch
                // within the 100 ms therefore refreshes the newly selected tab.
                switch (typeSelectpos){
                    case LATEST:
                        lstLatest.clear();
                        page1=1;
                        info.setPageindex(page1);
                        getNewsList(isLatest);
                        break;
                    case TOPLINE:
                        lstTopLines.clear();
                        page2=1;
                        info.setPageindex(page2);
                        getNewsList(isTopline);
                        break;
                    case ORIGINAL:
                        lstOriginal.clear();
                        page3=1;
                        info.setPageindex(page3);
                        getNewsList(isOriginal);
                        break;
                    case INTERVIEW:
                        lstInterview.clear();
                        page4=1;
                        info.setPageindex(page4);
                        getNewsList(isInterview);
                        break;
                    case SPECIAL:
                        lstSpecial.clear();
                        page5=1;
                        info.setPageindex(page5);
                        getNewsList(isSpecial);
                        break;
                    case NEWSFLASH:
                        lstNewsflash.clear();
                        page6=1;
                        info.setPageindex(page6);
                        getNewsList(isNewsflash);
                        break;
                    case HOT:
                        lstHot.clear();
                        page7=1;
                        info.setPageindex(page7);
                        getNewsList(isHot);
                        break;
                    case DATA:
                        // page8 is reset but not written to info, because getData copies it
                        // itself.
                        lstData.clear();
                        page8=1;
                        getData(isData);
                        break;
                }
                // Redraws the cleared cache as empty until the page-1 reply is appended.
                infoAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    @Override
    public void onLoadMore() {
        // As in onRefresh, the tab is read when the runnable runs 100 ms later. The reply is
        // appended to that tab's cache only if it is still selected when the reply arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (typeSelectpos){
                    case LATEST:
                        // The counter is incremented before the request is sent. A failed reply
                        // rolls it back; an empty one does not.
                        page1++;
                        info.setPageindex(page1);
                        getNewsList(isLatest);
                        break;
                    case TOPLINE:
                        page2++;
                        info.setPageindex(page2);
                        getNewsList(isTopline);
                        break;
                    case ORIGINAL:
                        page3++;
                        info.setPageindex(page3);
                        getNewsList(isOriginal);
                        break;
                    case INTERVIEW:
                        page4++;
                        info.setPageindex(page4);
                        getNewsList(isInterview);
                        break;
                    case SPECIAL:
                        page5++;
                        info.setPageindex(page5);
                        getNewsList(isSpecial);
                        break;
                    case NEWSFLASH:
                        page6++;
                        info.setPageindex(page6);
                        getNewsList(isNewsflash);
                        break;
                    case HOT:
                        page7++;
                        info.setPageindex(page7);
                        getNewsList(isHot);
                        break;
                    case DATA:
                        page8++;
                        // getData overwrites the page index with page8 as well, so this line and
                        // getData agree.
                        info.setPageindex(page8);
                        getData(isData);
                        break;
                }
            }
        }, 100);
    }
    /**
     * Steps the page counter of the tab at pos back by one, never below page 1.
     */
    private void pageBack(int pos) {
        switch (pos) {
            case LATEST:
                // Example: page1 of 3 becomes 2. At 1 it stays 1, so a failed first-page request
                // leaves the counter at 1.
                page1 = Math.max(1, page1 - 1);
                break;
            case TOPLINE:
                page2 = Math.max(1, page2 - 1);
                break;
            case ORIGINAL:
                page3 = Math.max(1, page3 - 1);
                break;
            case INTERVIEW:
                page4 = Math.max(1, page4 - 1);
                break;
            case SPECIAL:
                page5 = Math.max(1, page5 - 1);
                break;
            case NEWSFLASH:
                page6 = Math.max(1, page6 - 1);
                break;
            case HOT:
                page7 = Math.max(1, page7 - 1);
                break;
            case DATA:
                page8 = Math.max(1, page8 - 1);
                break;
        }
    }

    private void onLoad() {
        // Ends both pull indicators and stamps the list header with the current time in the
        // default locale's short date and time format.
        lv_information.stopRefresh();
        lv_information.stopLoadMore();
        Date now = new Date();
        DateFormat df = DateFormat.getInstance();
        String time = df.format(now);
        lv_information.setRefreshTime(time);
    }
}
