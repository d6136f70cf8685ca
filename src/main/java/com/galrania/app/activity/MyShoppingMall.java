/*
 * Shows one user's shopping mall project with its shops and brand intents. On create it registers
 * a broadcast receiver and requests the project, for the sub-user id passed in the extras or else
 * for the logged-in user. The reply fills the header, records projId and then requests the
 * empty-shop list. A two-page ViewPager holds the empty-shop list and the intent-brand list;
 * brands are fetched only when their tab first opens or when the broadcast arrives. Replies to all
 * three requests return through onActionCompleted, keyed by command type, while scrolling pins the
 * tab strip once it passes lineVpTop.
 */
package com.galrania.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrania.app.CategoryType;
import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.action.CommonActionForGson;
import com.galrania.app.adapter.IntentBrandAdapter;
import com.galrania.app.adapter.MyEmptyShopAdapter;
import com.galrania.app.bean.IntentBrandInfo;
import com.galrania.app.bean.MyEmptyShoplListInfo;
import com.galrania.app.bean.MyShoppingMallInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.utils.DensityUtils;
import com.galrania.app.utils.ScreenUtils;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.HoveringScrollview;
import com.galrania.app.widget.NoScrollListView;
import com.galrania.app.widget.ViewPagerCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的商场
 * 
 */
@ContentView(R.layout.act_my_shopping_mall)
public class MyShoppingMall extends BaseActivity implements
		HoveringScrollview.OnScrollListener {
	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.tv_right)
	private TextView tv_right;
	@ViewInject(R.id.ll_publish)
	private LinearLayout ll_publish;
	@ViewInject(R.id.tv_publish)
	private TextView tv_publish;
	@ViewInject(R.id.ll_my_mall)
	private LinearLayout ll_my_mall;
	@ViewInject(R.id.iv_logo)
	private ImageView iv_logo;
	@ViewInject(R.id.tv_project_name)
	private TextView tv_project_name;
	@ViewInject(R.id.tv_area)
	private TextView tv_area;
	@ViewInject(R.id.tv_type)
	private TextView tv_type;
	@ViewInject(R.id.ll_vp)
	private LinearLayout ll_vp;
	@ViewInject(R.id.tv_state)
	private TextView tv_state;
	@ViewInject(R.id.tv_state_explain)
	private TextView tv_state_explain;
	@ViewInject(R.id.ll_detail)
	private LinearLayout ll_detail;
	@ViewInject(R.id.line_vp_top)
	private View line_vp_top;
	@ViewInject(R.id.tv_my_shop)
	private TextView tv_my_shop;
	@ViewInject(R.id.tv_intent_brand)
	private TextView tv_intent_brand;
	@ViewInject(R.id.vPager)
	private ViewPagerCompat vPager;
	@ViewInject(R.id.redline)
	private View redline;
	@ViewInject(R.id.hoveringScrollview)
	private HoveringScrollview hoveringScrollview;
	@ViewInject(R.id.hoveringLayout)
	private LinearLayout hoveringLayout;
	@ViewInject(R.id.ll_fixed)
	private LinearLayout ll_fixed;
	@ViewInject(R.id.ll_scroll)
	private LinearLayout ll_scroll;

	/**
	 * Set to half the screen width in InitViewPager; the red underline slides by this many pixels
	 * between the two tabs.
	 */
	private int offset = 0;// 动画图片偏移量
	NoScrollListView lv_empty_shop;
	NoScrollListView lv_intent_brand;
	/**
	 * Last selected page, 0 or 1; onPageSelected reads it to pick the animation direction and
	 * onItemClick reads it to decide which list was tapped.
	 */
	private int currIndex = 0;// 当前页卡编号
	private List<View> listViews;// Tab页面列表
	/**
	 * Scroll position in pixels beyond which the tab strip is pinned; it stays 0 until the window
	 * first gains focus.
	 */
	private int lineVpTop;

	/**
	 * Serves as both request and response for the MyProject call; the first entry of its list is
	 * taken as the mall shown.
	 */
	private MyShoppingMallInfo myShoppingMallInfo = new MyShoppingMallInfo();

	private MyEmptyShoplListInfo myEmptyShoplListInfo = new MyEmptyShoplListInfo();
	private List<MyEmptyShoplListInfo> lstMyEmptyShop = new ArrayList<MyEmptyShoplListInfo>();
	private MyEmptyShopAdapter myEmptyShopAdapter;

	private IntentBrandInfo intentBrandInfo = new IntentBrandInfo();
	private List<IntentBrandInfo> lstIntentBrand = new ArrayList<IntentBrandInfo>();
	private IntentBrandAdapter intentBrandAdapter;

	/**
	 * Copied from the first project in setProjBasicInfo and 0 until then, so publish or edit
	 * clicks before that reply send 0.
	 */
	int projId;
	IntentFilter filter = new IntentFilter();
	/**
	 * Empty means the logged-in user's own mall is shown; MyShoppingMallList passes a sub-user id
	 * in the extras to show that user's mall instead.
	 */
	String subUserID = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
		initView();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Bottom of the mall header plus 10 dp; it is measured here because views have no
			// layout positions yet during onCreate.
			lineVpTop = ll_my_mall.getBottom() + DensityUtils.dp2px(mContext, 10);
		}
	}

	void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			subUserID = bundle.getString("subUserID");
		}
		filter.addAction("com.galrania.app.IntentBrandDetail");
		// Unregistered in onDestroy; every broadcast of the IntentBrandDetail action makes the
		// brand list reload.
		registerReceiver(myReceiver, filter);
		getMyProject();
	}

	void initView() {
		// Fields marked ViewInject are only filled by this call, so every view access below must
		// come after it.
		ViewUtils.inject(this);
		tv_home_title.setText("我的商场");
		setFocuse();
		// Main users cannot publish, so the publish bar is removed for them.
		if (getMobileData().getUserInfo().getUserToken() == CategoryType.UserToken.MAINUSER) {
			ll_publish.setVisibility(View.GONE);
		}
		hoveringScrollview.setOnScrollListener(this);
		InitViewPager();// 初始化ViewPage
	}

	@OnClick({ R.id.imb_back, R.id.ll_publish, R.id.tv_right, R.id.ll_my_mall, R.id.tv_intent_brand,
			R.id.tv_my_shop })
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
			case R.id.imb_back:
				finishActivity();
				break;
			case R.id.ll_my_mall:
				// The header is made visible only when the project list has entries, so the first
				// entry is the mall on display.
				MyShoppingMallInfo item = myShoppingMallInfo.getLstInfo().get(0);
				// Status 12, which setProjBasicInfo labels as published, sends isPublished true;
				// every other status sends false.
				if (item.getProjectStatus() == 12) {// 已发布
					bundle.putBoolean("isPublished", true);
				}
				else {
					bundle.putBoolean("isPublished", false);
				}
				bundle.putInt("id", item.getId());
				bundle.putString("ImgUrl", item.getImgUrl());
				toActivity(ShoppingMallDetail.class, bundle, false);
				break;
			case R.id.ll_publish:
				// Once a mall exists, this button, relabelled in setProjBasicInfo, publishes a new
				// shop in that project; otherwise it creates a new mall.
				if (myShoppingMallInfo.getLstInfo().size() > 0) {
					// 补发挂店申请
					bundle.putString("projId", projId + "");
					bundle.putInt("id", 0);
					bundle.putInt("type", PublishEmptyShop.NEW);
					toActivity(PublishEmptyShop.class, bundle, false);
				}
				else {
					// 发表新商场
					bundle.putInt("type", PublishShoppingMall.NEWMALL);
					bundle.putInt("id", 0);
					toActivity(PublishShoppingMall.class, bundle, false);
				}
				break;
			case R.id.tv_right:
				// 跳转到编辑商场信息界面
				bundle.putInt("type", PublishShoppingMall.MODIFYMALL);
				bundle.putInt("id", projId);
				toActivity(PublishShoppingMall.class, bundle, false);
				break;
			case R.id.tv_intent_brand:
				tv_intent_brand.setTextColor(getResources().getColor(R.color.red));
				tv_my_shop.setTextColor(getResources().getColor(R.color.black));
				vPager.setCurrentItem(1);
				// Brands load on the first opening of this tab; after that only the broadcast
				// receiver reloads them.
				if (lstIntentBrand.size() == 0) {
					getIntentBrand();
				}
				setFocuse();
				break;
			case R.id.tv_my_shop:
				tv_my_shop.setTextColor(getResources().getColor(R.color.red));
				tv_intent_brand.setTextColor(getResources().getColor(R.color.black));
				vPager.setCurrentItem(0);
				setFocuse();
				break;
		}
	}

	// 设置焦点
	private void setFocuse() {
		line_vp_top.setFocusable(true);
		line_vp_top.setFocusableInTouchMode(true);
		line_vp_top.requestFocus();
	}

	// 获取我的商场
	private void getMyProject() {
		// The reply is written into this same object, so clearing first keeps entries from an
		// earlier reply out of the new result.
		myShoppingMallInfo.getLstInfo().clear();
		if (subUserID.length() > 0) {
			myShoppingMallInfo.setUserid(subUserID);
		}
		else {
			myShoppingMallInfo.setUserid(getMobileData().getUserInfo().getUserId());
		}
		CommonAction action = new CommonAction(this, "MyProject", "");
		action.setOnActionListener(this);
		action.trade(myShoppingMallInfo, myShoppingMallInfo);
	}

	// 获取我的未开业信息
	private void getMyEmptyShop() {
		myEmptyShoplListInfo.getLstInfo().clear();
		myEmptyShoplListInfo.setProjectId(projId);
		// Asking for page 1 with a page size of Integer.MAX_VALUE requests the whole list in one
		// reply.
		myEmptyShoplListInfo.setPagesize(Integer.MAX_VALUE);
		myEmptyShoplListInfo.setPageindex(1);

		CommonAction action = new CommonAction(this, "NewProjShopInfo", "");
		action.setOnActionListener(this);
		action.setSilent(true);
		action.trade(myEmptyShoplListInfo, myEmptyShoplListInfo);
	}

	// 获取品牌意向
	private void getIntentBrand() {
		intentBrandInfo.getData().clear();
		intentBrandInfo.setProjectid(projId);
		intentBrandInfo.setPagesize(Integer.MAX_VALUE);
		intentBrandInfo.setPageindex(1);

		CommonActionForGson action = new CommonActionForGson(this, "IntentionBrandList", "");
		action.setOnActionListener(this);
		action.setSilent(true);
		action.trade(intentBrandInfo, intentBrandInfo);
	}

	@Override
	public void onActionCompleted(Action action, int resCode) {
		super.onActionCompleted(action, resCode);
		if ("MyProject".equals(action.getCmdtype())) {
			if (resCode == 0) {
				setProjBasicInfo();
			}
		}
		else if ("NewProjShopInfo".equals(action.getCmdtype())) {
			if (resCode == 0) {
				// Appends to the list the adapter wraps, then redraws; the list is only filled
				// here, after each MyProject reply triggers this request.
				lstMyEmptyShop.addAll(myEmptyShoplListInfo.getLstInfo());
				myEmptyShopAdapter.notifyDataSetChanged();
			}
		}
		else if ("IntentionBrandList".equals(action.getCmdtype())) {
			// An empty result leaves the list and adapter untouched.
			if (resCode == 0 && intentBrandInfo.getData().size() > 0) {
				lstIntentBrand.addAll(intentBrandInfo.getData());
				intentBrandAdapter.notifyDataSetChanged();
			}
		}
	}

	// 若已发布显示商场基本信息
	@SuppressLint("NewApi")
	private void setProjBasicInfo() {
		// An empty list means the user has no mall: the header stays hidden and the detail area
		// gets the no-published-mall background.
		if (myShoppingMallInfo.getLstInfo().size() > 0) {
			ll_my_mall.setVisibility(View.VISIBLE);
			// Only sub users get the edit action in the title bar.
			if (getMobileData().getUserInfo().getUserToken() == CategoryType.UserToken.SUBUSER) {
				tv_right.setVisibility(View.VISIBLE);
				tv_right.setTextColor(getResources().getColor(R.color.text_gray));
				tv_right.setText("编辑");
			}
			tv_publish.setText("发布新铺");
			MyShoppingMallInfo item = myShoppingMallInfo.getLstInfo().get(0);
			// Must be set before getMyEmptyShop, which sends projId as the project id.
			projId = item.getId();
			getMyEmptyShop();
			tv_project_name.setText(item.getName());
			tv_area.setText(item.getAcreage());
			tv_type.setText(item.getType());
			loadNetPic(item.getImgUrl(), iv_logo);
			// Statuses 10, 11 and 12 each set a label, colour and explanation; the tab pager is
			// shown only for 12, and any other value leaves the layout's defaults.
			switch (item.getProjectStatus()) {
				case 10:
					// 待审核
					tv_state.setText("待审核");
					tv_state.setTextColor(getResources().getColor(R.color.blue));
					tv_state_explain.setText("项目信息工作人员正在紧急审核中\n请密切关注项目动态");
					break;
				case 11:
					// 未通过
					tv_state.setText("未通过");
					tv_state.setTextColor(getResources().getColor(R.color.text_gray));
					tv_state_explain.setText("很抱歉，您提交的项目信息未能通过\n请完善项目信息后重新发布");
					break;
				case 12:
					// 已发布
					tv_state.setText("已发布");
					tv_state.setTextColor(getResources().getColor(R.color.green));
					tv_state_explain.setVisibility(View.GONE);
					ll_vp.setVisibility(View.VISIBLE);
					break;
			}
		}
		else {
			ll_detail.setBackground(getResources().getDrawable(R.drawable.bg_no_published_shopping_mall));
		}
	}

	/**
	 * ViewPager切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Going from page 0 to 1 slides the underline from x=0 to x=offset, e.g. 0 to 540 px
			// on a 1080 px wide screen; going back to 0 runs it from offset to 0.
			Animation animation = null;
			switch (position) {
				case 0:
					if (currIndex == 1) {
						animation = new TranslateAnimation(offset, 0, 0, 0);
					}
					break;
				case 1:
					if (currIndex == 0) {
						animation = new TranslateAnimation(0, offset, 0, 0);
					}
					break;

			}
			// Updated before the animation runs; onItemClick relies on it to know the visible
			// list.
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(100);
			redline.startAnimation(animation);
		}
	}

	/**
	 * 初始化ViewPage
	 */
	private void InitViewPager() {
		listViews = new ArrayList<View>();
		// Both pages inflate the same layout; each holds a list with id listview that
		// instantiateItem binds to its adapter.
		LayoutInflater mInflater = ((Activity) mContext).getLayoutInflater();
		listViews.add(mInflater.inflate(R.layout.vp_my_emptyshop, null));
		listViews.add(mInflater.inflate(R.layout.vp_my_emptyshop, null));
		vPager.setAdapter(new MyPagerAdapter(listViews));
		vPager.setCurrentItem(0);// 初始化显示第一个页面
		vPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// For example 1080 * 1 / 2 = 540, one tab's width when the strip holds two tabs.
		offset = (ScreenUtils.getScreenWidth(mContext) * 1 / 2);
	}

	/**
	 * ViewPage适配器
	 */
	public class MyPagerAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {
		/**
		 * Index 0 is the empty-shop page, index 1 the intent-brand page.
		 */
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@SuppressLint("CutPasteId")
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			// Positions 0 and 1 are inserted at child index 0 of the pager; position modulo 2
			// picks the matching page view.
			if (arg1 < 2)
				((ViewPager) arg0).addView(mListViews.get(arg1 % 2), 0);
			if (arg1 == 0) {
				// The adapter fields are first assigned here, when the pager builds each page, and
				// the reply handlers call notifyDataSetChanged on them.
				lv_empty_shop = (NoScrollListView) arg0.findViewById(R.id.listview);
				lv_empty_shop.setOnItemClickListener(this);
				myEmptyShopAdapter = new MyEmptyShopAdapter(context, lstMyEmptyShop);
				lv_empty_shop.setAdapter(myEmptyShopAdapter);
			}
			if (arg1 == 1) {
				lv_intent_brand = (NoScrollListView) arg0.findViewById(R.id.listview);
				lv_intent_brand.setOnItemClickListener(this);
				intentBrandAdapter = new IntentBrandAdapter(mContext, lstIntentBrand);
				lv_intent_brand.setAdapter(intentBrandAdapter);
			}
			return mListViews.get(arg1 % 2);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so identity comparison
			// matches a page to its view.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Main users get a toast instead of the detail screen.
			if (getMobileData().getUserInfo().getUserToken() == CategoryType.UserToken.MAINUSER) {
				showToast(mContext, "查看详情请登录子账户");
			}
			else {
				Bundle bundle = new Bundle();
				// currIndex, not the list that raised the click, decides which list the position
				// indexes.
				switch (currIndex) {
					case 0:
						bundle.putInt("id", lstMyEmptyShop.get(arg2).getId());
						toActivity(MyEmptyShop.class, bundle, false);
						break;
					case 1:
						IntentBrandInfo brandInfo = lstIntentBrand.get(arg2);
						bundle.putInt("id", brandInfo.getBrandId());
						bundle.putInt("shopId", brandInfo.getShopId());
						bundle.putInt("projId", brandInfo.getProjectId());
						bundle.putString("state", brandInfo.getOrderState());
						toActivity(IntentBrandDetail.class, bundle, false);
						break;
				}
			}
		}
	}

	@Override
	public void onScroll(int scrollY) {
		// Past lineVpTop the tab strip moves into ll_fixed so it stays on screen; above it, the
		// strip goes back into ll_scroll. The parent checks make repeated scroll events do nothing
		// until the threshold is crossed.
		if (scrollY >= lineVpTop) {
			if (hoveringLayout.getParent() != ll_fixed) {
				ll_scroll.removeView(hoveringLayout);
				ll_fixed.addView(hoveringLayout);
			}
		}
		else {
			if (hoveringLayout.getParent() != ll_scroll) {
				ll_fixed.removeView(hoveringLayout);
				ll_scroll.addView(hoveringLayout);
			}
		}
	}

	// 监听申请意向品牌
	BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Empties and redraws the brand list before the reload so old entries are not shown;
			// the reply refills lstIntentBrand.
			lstIntentBrand.clear();
			if (intentBrandAdapter != null) {
				intentBrandAdapter.notifyDataSetChanged();
			}
			getIntentBrand();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in initData.
		if (myReceiver != null)
			unregisterReceiver(myReceiver);
	}
}
