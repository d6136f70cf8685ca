/*
 * Searches one of four categories (malls, street shops, direct brands, franchises) by keyword and
 * shows the results in a paging list. A single-choice tab picks the category. The choice updates
 * mPosition, swaps the list adapter and reruns the search if a keyword exists. Each category keeps
 * its own page counter, result list, request bean and adapter. doSearch resets to page 1,
 * onLoadMore advances the page after a short delay, and onActionCompleted appends results or rolls
 * back the page on failure. Showing the soft keyboard opens a search-history popup sized to the
 * space left above it, and hiding the keyboard closes it.
 */
package com.galrania.app.activity;

import android.content.Context;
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
import com.galrania.app.adapter.BandAdapter;
import com.galrania.app.adapter.JoinAdapter;
import com.galrania.app.adapter.ProjectAdapter;
import com.galrania.app.adapter.StreetShopAdapter;
import com.galrania.app.bean.BandInfo;
import com.galrania.app.bean.JoinInfo;
import com.galrania.app.bean.ProjectTwoInfo;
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
import com.galrania.app.widget.expandtabview.ViewSingle;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@ContentView(R.layout.act_search)
public class Search extends BaseActivity implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener {

	/**
	 * These indices match the order of lstSearchClassify, so the pos from ViewSingle maps directly
	 * onto them.
	 */
	private static final int MALL = 0;
	private static final int STREETSHOP = 1;
	private static final int DIRECT = 2;
	private static final int JOIN = 3;

	@ViewInject(R.id.lv_search)
	private XListView lv_search;

	@ViewInject(R.id.expandtab_view)
	private ExpandTabView expandtab_view;
	@ViewInject(R.id.et_search)
	private EditText et_search;
	@ViewInject(R.id.iv_clear)
	private ImageView iv_clear;
	@ViewInject(R.id.tv_cancle)
	private TextView tv_cancle;

	@ViewInject(R.id.ll_head)
	private LinearLayout ll_head;

	@ViewInject(R.id.line)
	private View line;

	private SearchPopWindow searchPop;

	/**
	 * Assigned in initData, which therefore has to run before initView, since the adapters and
	 * popup use it.
	 */
	private Context mContext;
	/* 查询分类 */
	private ViewSingle viewClassify;
	/**
	 * Index of the selected category. doSearch, onLoadMore and onItemClick all branch on it.
	 */
	private int mPosition = 0;
	private StreetShopAdapter streetShopAdapter;
	/* 分页 */
	private int page0 = 1; // 商场
	private int page1 = 1; // 街铺
	private int page2 = 1; // 品牌
	private int page3 = 1; // 联盟

	/**
	 * These lists accumulate every loaded page and back the adapters. The beans below carry only
	 * the latest page.
	 */
	private List<ProjectTwoInfo> lstProject = new ArrayList<ProjectTwoInfo>();
	private List<BandInfo> lstBand = new ArrayList<BandInfo>();
	private List<JoinInfo> lstJoin = new ArrayList<JoinInfo>();
	private List<StreetShopInfo> lstStreetShopInfo = new ArrayList<StreetShopInfo>();
	private ProjectTwoInfo projectInfo = new ProjectTwoInfo();
	private BandInfo bandInfo = new BandInfo();
	private JoinInfo joinInfo = new JoinInfo();
	private StreetShopInfo streetShopInfo = new StreetShopInfo();
	private ProjectAdapter projectAdapter;
	private BandAdapter bandAdapter;
	private JoinAdapter joinAdapter;
	/**
	 * Runs the delayed load-more requests on the main thread.
	 */
	private Handler mHandler = new Handler();

	/**
	 * The last submitted keyword. While it is empty, load-more and category changes do not query.
	 */
	String keyword = "";

	private List<String> lstSearchClassify = Arrays.asList("商场", "街铺", "直营",
			"加盟");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
		initView();
	}

	@Override
	public void onBackPressed() {
		// If the tab view does not consume the press by closing its panel, the screen finishes.
		if (!expandtab_view.onPressBack()) {
			finish();
		}
	}

	void initData() {

		mContext = this;
		projectAdapter = new ProjectAdapter(mContext, lstProject);
		bandAdapter = new BandAdapter(mContext, lstBand);
		joinAdapter = new JoinAdapter(mContext, lstJoin);
		streetShopAdapter = new StreetShopAdapter(mContext, lstStreetShopInfo);
	}

	void initView() {

		ViewUtils.inject(this);

		searchPop = new SearchPopWindow(mContext, et_search);

		// Only pull-up paging is enabled, which is why onRefresh is empty.
		lv_search.setPullLoadEnable(true);
		lv_search.setPullRefreshEnable(false);
		lv_search.setXListViewListener(this);
		lv_search.setOnItemClickListener(this);
		// The mall adapter comes first to match the default tab title set in setValue.
		lv_search.setAdapter(projectAdapter);
		et_search.addTextChangedListener(textWatcher);
		SoftKeyBoardListener.setListener(Search.this, softKeyBoardChangeListener);

		//  监听输入法搜索状态
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
			  
			   @Override
			   public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
			        if (actionId == EditorInfo.IME_ACTION_SEARCH) {  
			        	KeyBoardUtils.closeKeybord(et_search, mContext);
			        	keyword = et_search.getText().toString().trim();
			        	// An empty submission still clears keyword, so later load-more calls stop
			        	// querying.
			        	if (keyword.length() > 0) {
			        		searchPop.saveSearchHistory(keyword);
			        		searchPop.hidePopWindow();
							doSearch();
						}else{
							showToast(mContext, "请输入关键字");
						}
			            return true;  
			        }  
			        return false;  
		    }});
		setValue();

	}

	private void setValue() {
		viewClassify = new ViewSingle(mContext, lstSearchClassify, 16.0F);
		// mViewArray is declared further down but is filled at construction, before onCreate, so
		// it is ready here.
		mViewArray.add(viewClassify);
		// The initial title is the index-0 category, in line with mPosition's start value of 0.
		List<String> mTextArray = Arrays.asList("商场");
		expandtab_view.setTextSize(16.0F);
		expandtab_view.setValue(mTextArray, mViewArray);

		viewClassify.setOnSelectListener(new ViewSingle.OnSelectListener() {
			@Override
			public void getValue(String showText, int pos) {
				// Runs before mPosition is updated, but doSearch below reads the new value.
				onRefresh(viewClassify, showText, pos);
				mPosition = pos;
				if (keyword.length() > 0) {
					doSearch();
				}
			}
		});

	}

	private void setAdapter(int pos) {
		switch (pos) {
		case MALL:
			lv_search.setAdapter(projectAdapter);
			break;
		case STREETSHOP:
			lv_search.setAdapter(streetShopAdapter);
			break;
		case DIRECT:
			lv_search.setAdapter(bandAdapter);
			break;
		case JOIN:
			lv_search.setAdapter(joinAdapter);
			break;
		default:
			break;
		}
	}

	/**
	 * Closes the open panel and finds which tab owns the view. It changes the title and adapter
	 * only when the label differs. For example, choosing the street-shop label while the mall
	 * label shows sets the title and switches to streetShopAdapter.
	 */
	private void onRefresh(View view, String showText, int pos) {
		expandtab_view.onPressBack();
		int position = getPositon(view);
		// getPositon returns -1 for a view that is not in mViewArray, and that case is skipped.
		if (position >= 0 && !expandtab_view.getTitle(position).equals(showText)) {
			expandtab_view.setTitle(showText, position);
			setAdapter(pos);
		}
	}

	@OnClick({ R.id.iv_clear, R.id.tv_cancle })
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_clear:
			et_search.setText("");
			// Resetting keyword stops load-more and category switches from querying the cleared
			// text.
			keyword = "";
			break;
		case R.id.tv_cancle:
			finishActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * Each branch clears the category's list and notifies the adapter first, so stale rows vanish
	 * before the page-1 request goes out.
	 */
	private void doSearch() {
		switch (mPosition) {
		case MALL:
			// 获取商场
			lstProject.clear();
			projectAdapter.notifyDataSetChanged();
			page0 = 1;
			getProject();
			break;
		case STREETSHOP:
			// 获取街铺
			lstStreetShopInfo.clear();
			streetShopAdapter.notifyDataSetChanged();
			page1 = 1;
			getStreetShop();
			break;
		case DIRECT:
			// 获取品牌
			lstBand.clear();
			bandAdapter.notifyDataSetChanged();
			page2 = 1;
			getBand();
			break;
		case JOIN:
			// 获取联盟
			lstJoin.clear();
			joinAdapter.notifyDataSetChanged();
			page3 = 1;
			getJoin();
			break;
		}
	}

	private void getProject() {
		// The per-page list is cleared because the response fills this same bean. Only the new
		// page should be appended afterwards.
		projectInfo.getLstProjInfo().clear();
		projectInfo.setPagesize(10);
		projectInfo.setPageindex(page0);
		projectInfo.setOderbytype("2");
		projectInfo.setKeyword(keyword);
		CommonAction action = new CommonAction(mContext, "projectlistios", "获取中");
		action.setSilent(true);
		action.setOnActionListener(this);
		action.trade(projectInfo, projectInfo);
	}

	private void getBand() {
		bandInfo.getLstBandInfo().clear();
		bandInfo.setPagesize(10);
		bandInfo.setPageindex(page2);
		bandInfo.setOrderbytype("0");
		bandInfo.setKeywords(keyword);
		CommonAction action = new CommonAction(mContext, "infocomlist", "获取中");
		action.setSilent(true);
		action.setOnActionListener(this);
		action.trade(bandInfo, bandInfo);
	}

	private void getJoin() {
		joinInfo.getLstJoinInfo().clear();
		joinInfo.setPagesize(10);
		joinInfo.setPageindex(page3);
		joinInfo.setOrderbytype("0");
		joinInfo.setKeywords(keyword);
		CommonAction action = new CommonAction(mContext, "BrandJoinList",
				"获取中");
		action.setSilent(true);
		action.setOnActionListener(this);
		action.trade(joinInfo, joinInfo);
	}

	private void getStreetShop() {
		streetShopInfo.getLstInfo().clear();
		// The user id is sent only when the stored isLogin flag is true. Street shops use 20 rows
		// per page, and the other categories use 10.
		if (SPUtil.getBoolData(mContext,
				"isLogin")) {
			streetShopInfo.setUserid(getMobileData().getUserInfo().getUserId());
		}
		streetShopInfo.setPageindex(page1);
		streetShopInfo.setPagesize(20);
		streetShopInfo.setKeywords(keyword);
		CommonAction action = new CommonAction(this, "StoreData", "");
		action.setSilent(true);
		action.setOnActionListener(this);
		action.trade(streetShopInfo, streetShopInfo);

	}

	@Override
	public void onActionCompleted(Action action, int errorCode) {
		super.onActionCompleted(action, errorCode);

		// Stops the list's loading indicators for every reply, whether it succeeded or failed.
		onLoad();
		if ("projectlistios".equals(action.getCmdtype())) {
			if (errorCode == 0) {
				lstProject.addAll(projectInfo.getLstProjInfo());
				projectAdapter.notifyDataSetChanged();
			} else if (page0 > 1) {
				page0--;
			}
		} else if ("infocomlist".equals(action.getCmdtype())) {
			if (errorCode == 0) {
				lstBand.addAll(bandInfo.getLstBandInfo());
				bandAdapter.notifyDataSetChanged();
			} else if (page2 > 1) {
				page2--;
			}
		} else if ("BrandJoinList".equals(action.getCmdtype())) {
			if (errorCode == 0) {
				lstJoin.addAll(joinInfo.getLstJoinInfo());
				joinAdapter.notifyDataSetChanged();
			} else if (page3 > 1) {
				page3--;
			}
		} else if ("StoreData".equals(action.getCmdtype())) {
			if (errorCode == 0) {
				lstStreetShopInfo.addAll(streetShopInfo.getLstInfo());
				streetShopAdapter.notifyDataSetChanged();
			} else if (page1 > 1) {
				page1--;
			}
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		
		// With no keyword there is nothing to page, so the footer is just stopped.
		if (keyword.length() == 0) {
			onLoad();
		} else {
			// The page is incremented inside the delayed run, and mPosition is read at that point
			// rather than when the pull began.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					switch (mPosition) {
					case MALL:
						// 获取商场
						page0++;
						getProject();
						break;
					case STREETSHOP:
						// 获取街铺
						page1++;
						getStreetShop();
						break;
					case DIRECT:
						// 获取品牌
						page2++;
						getBand();
						break;
					case JOIN:
						// 获取联盟
						page3++;
						getJoin();
						break;
					}
				}
			}, 100);
		}

	}

	/**
	 * Stops both indicators and stamps the current time in the default locale format.
	 */
	private void onLoad() {
		lv_search.stopRefresh();
		lv_search.stopLoadMore();
		Date now = new Date();
		DateFormat df = DateFormat.getInstance();
		String time = df.format(now);
		lv_search.setRefreshTime(time);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Bundle bundle = new Bundle();
		switch (mPosition) {
		case MALL:
			// The click position is offset by one, so arg2 of 1 maps to the first item at index 0.
			ProjectTwoInfo info = lstProject.get(arg2 - 1);
			// New-style projects open the mall detail screen with id and image. Other projects
			// pass the whole serialized object.
			if (info.isIsNewProj()) {
				bundle.putInt("id", info.getId());
				bundle.putString("ImgUrl", info.getImgUrl());
				bundle.putBoolean("isPublished", true);
				toActivity(ShoppingMallDetail.class, bundle, false);
			}else {
				bundle.putSerializable("info", info);
				toActivity(ProjectDetail.class, bundle, false);
			}
			break;
		case STREETSHOP:
			// 获取街铺
			StreetShopInfo shopInfo = lstStreetShopInfo.get(arg2 - 1);
			int id = shopInfo.getId();
			bundle.putInt("id", id);
			toActivity(StreetShopDetail.class, bundle, false);
			break;
		case DIRECT:
			// 获取品牌
			BandInfo bandInfo = lstBand.get(arg2 - 1);
			id = bandInfo.getId();
			bundle.putInt("id", id);
			toActivity(BandDetial.class, bundle, false);
			break;
		case JOIN:
			// 获取联盟
			JoinInfo joinInfo = lstJoin.get(arg2 - 1);
			id = joinInfo.getId();
			bundle.putInt("id", id);
			bundle.putString("shareUrl", joinInfo.getShareUrl());
			toActivity(JoinDetail.class, bundle, false);

			break;
		}
	}

	/**
	 * Compares by reference and returns -1 when the view is absent.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	private ArrayList<View> mViewArray = new ArrayList<View>();

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The clear icon is visible only while the field holds text.
			if (s.length() > 0) {
				iv_clear.setVisibility(View.VISIBLE);
			} else {
				iv_clear.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	SoftKeyBoardListener.OnSoftKeyBoardChangeListener softKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

		@Override
		public void keyBoardShow(int height) {
			et_search.setCursorVisible(true);
			// 当前屏幕高度
			int screenHeight = ScreenUtils.getScreenHeight(mContext);
			// 状态栏高度
			int statusBarHeight = ScreenUtils.getStatusHeight(mContext);
			// 头布局和热搜整体高度
			int headHeight = ll_head.getHeight();
			// popwindow高度 = 屏幕高度 - 状态栏高度 - 头布局和热搜整体高度 - 软键盘高度
			int popHeight = screenHeight - statusBarHeight - headHeight - height;
			// Worked example: a 1920 screen, a 60 status bar, a 300 head and an 800 keyboard give
			// a 760-pixel popup anchored at line.
			searchPop.showPopupWindow(popHeight, line);
		}

		@Override
		public void keyBoardHide(int height) {
			// The cursor is hidden and the history popup closed, in step with keyBoardShow.
			et_search.setCursorVisible(false);
			searchPop.hidePopWindow();
		}
	};

}
