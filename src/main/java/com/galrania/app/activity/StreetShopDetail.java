/*
 * Shows the detail page of one street shop. It reads a store id and two strings from the launching
 * intent, requests the store's detail, and once the "StoreDetail" response arrives fills the text
 * fields, a map image, the surrounding-shop list, a header image carousel and a three-page pager.
 * The shared shopDetialInfo object is both the request and the source of every displayed value, so
 * most handlers read it after that response. Favourite and unfavourite requests toggle isCollect
 * and the collect icon through the same completion callback. Calling the contact and collecting
 * both need the "isLogin" flag; without it the Login screen opens.
 */
package com.galrania.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.galrania.app.CategoryType;
import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.action.CommonActionForGson;
import com.galrania.app.adapter.ProductAdapter;
import com.galrania.app.adapter.StreetShopAdapter;
import com.galrania.app.bean.ProductInfo;
import com.galrania.app.bean.StreetShopCollectInfo;
import com.galrania.app.bean.StreetShopDetialInfo;
import com.galrania.app.bean.StreetShopInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.function.ShareContent;
import com.galrania.app.utils.DensityUtils;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.utils.ScreenUtils;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.Kanner2;
import com.galrania.app.widget.Kanner3;
import com.galrania.app.widget.NoScrollGridView;
import com.galrania.app.widget.NoScrollListView;
import com.galrania.app.widget.StretchScrollView;
import com.galrania.app.widget.ViewPagerCompat;
import com.galrania.app.widget.dialog.CustomDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout comes from the ContentView annotation, and the ViewInject fields are bound in
 * initView by ViewUtils.inject. The activity also listens for row clicks on the surrounding-shops
 * list.
 */
@ContentView(R.layout.act_street_shop_detail)
public class StreetShopDetail extends BaseActivity implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;
	@ViewInject(R.id.imb_share)
	private ImageButton imb_share;
	@ViewInject(R.id.imb_collect)
	private ImageButton imb_collect;
	
	@ViewInject(R.id.sv_detail)
	private StretchScrollView sv_detail;
	
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	
	private Context mContext;
	
	@ViewInject(R.id.kanner)
	private Kanner2 kanner;
	
	@ViewInject(R.id.tv_shop_area)
	private TextView tv_shop_area;
	
	@ViewInject(R.id.tv_monthly_rent)
	private TextView tv_monthly_rent;
	
	@ViewInject(R.id.tv_daily_rent)
	private TextView tv_daily_rent;
	
	@ViewInject(R.id.tv_shop_location)
	private TextView tv_shop_location;	// 商业场地定位
	
	
	@ViewInject(R.id.tv_floor)
	private TextView tv_floor;	// 商业楼层
	
	
	@ViewInject(R.id.tv_property_fee)
	private TextView tv_property_fee;	// 物业费用
	
	
	@ViewInject(R.id.tv_current_business)
	private TextView tv_current_business; // 现营业态
	
	
	@ViewInject(R.id.tv_bay)
	private TextView tv_bay;			// 店面开间
	
	
	@ViewInject(R.id.tv_depth)
	private TextView tv_depth;			// 店面进深
	
	
	@ViewInject(R.id.tv_floor_height)
	private TextView tv_floor_height;	// 楼层高度
	
	
	@ViewInject(R.id.tv_decorate)
	private TextView tv_decorate;		// 装修情况
	
	
	@ViewInject(R.id.tv_fire)
	private TextView tv_fire;			// 消防检查
	
	
	@ViewInject(R.id.tv_separable)
	private TextView tv_separable;		// 可分割
	
	
	@ViewInject(R.id.tv_condition)
	private TextView tv_condition;		// 拿证条件
	
	@ViewInject(R.id.tv_suit_to_run)
	private TextView tv_suit_to_run;	// 适合经营
	
	
	@ViewInject(R.id.tv_shop_type)
	private TextView tv_shop_type;		// 商铺类型
	
	
	@ViewInject(R.id.tv_open_type)
	private TextView tv_open_type;		// 开业类别
	
	
	@ViewInject(R.id.tv_payment_method)
	private TextView tv_payment_method;	// 付款方式
	
	
	
	@ViewInject(R.id.tv_tenancy)
	private TextView tv_tenancy;			// 租期
	
	@ViewInject(R.id.tv_transfer_fee)
	private TextView tv_transfer_fee;		// 转让费
	
	@ViewInject(R.id.tv_consumer_groups)
	private TextView tv_consumer_groups;	// 消费群体
	
	@ViewInject(R.id.tv_property_conditions)
	private TextView tv_property_conditions;	// 物业条件
	
	@ViewInject(R.id.tv_shop_floor_plan)
	private TextView tv_shop_floor_plan;	// 店铺平面图
	
	
	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;	// 电话
	
	
	@ViewInject(R.id.iv_map)
	private ImageView iv_map;	// 地图图片
	@ViewInject(R.id.ll_phone)
	private LinearLayout ll_phone;
	
	@ViewInject(R.id.vPager)
	private ViewPagerCompat vPager;
	@ViewInject(R.id.red_line)
	private View red_line;// 滑动条图片

	/**
	 * The three pager pages in order: property conditions, floor plans and customer groups. They
	 * are built in InitViewPager after each detail response.
	 */
	private List<View> listViews; // viewPager控件
	/**
	 * Recreated over lstProperys each time page 0 is instantiated.
	 */
	private ProductAdapter	properysAdapter;
	
	@ViewInject(R.id.lv_surrounding_shops)
	private NoScrollListView lv_surrounding_shops;
	
	private StreetShopAdapter streetShopAdapter;
	
	/**
	 * Used only to delay the scroll reset at the end of setShopDetail.
	 */
	private Handler mHandler;
	/**
	 * Header, floor-plan and customer-group image URLs, copied from the detail response in
	 * setShopDetail. Each stays null if its list is empty, and the matching click handler passes
	 * the array to PictureBig with the tapped position.
	 */
	private String[] headImageUrl;
	private String[] planeImageUrl;
	private String[] customerImageUrl;
	
	
	@ViewInject(R.id.ll_head)
	private LinearLayout ll_head;
	
	/**
	 * Icon-and-name items for the property-conditions grid, filled by setItems from properys.
	 */
	private List<ProductInfo> lstProperys;

	private String storeCircle;
	private String mainImage;
	
	/**
	 * Store id from the intent extras. Bundle.getInt yields 0 when the key is absent, and the id
	 * stays 0 when there are no extras at all. It is sent in the detail, favourite and unfavourite
	 * requests.
	 */
	private int id;
	
	private CustomDialog dialog;
	
	/**
	 * Whether the store is a favourite. It is set from getIsFav() == 1 in setShopDetail and
	 * flipped only by a successful StoreFav or StoreFavCancle response, and it decides which
	 * request the collect icon sends.
	 */
	private boolean isCollect;

	
	/**
	 * Request object for the StoreDetail command and, after the response, the holder of every
	 * displayed value. It is also put into the map screen's bundle.
	 */
	private StreetShopDetialInfo shopDetialInfo = new StreetShopDetialInfo();

	/**
	 * Reused for both favourite commands; the user id and store id are set on it just before each
	 * request.
	 */
	private StreetShopCollectInfo	collectInfo			= new StreetShopCollectInfo();
	
	
	@ViewInject(R.id.iv_collect)
	private ImageView iv_collect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initData must run first: it sets mContext, which getDetail reads, and creates
		// streetShopAdapter, which initView hands to the list.
		initData();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the contact line on every resume, so once the login flag is true the contact
		// appears without a new detail request.
		if (SPUtil.getBoolData(mContext, "isLogin")) {
			tv_phone.setText(shopDetialInfo.getStore_Contacter()+"-"+shopDetialInfo.getStore_Conteact_Tel());
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shopDetialInfo != null) {
			// Reports with false here, pairing with the report made with true when the detail
			// loads in onActionCompleted.
			doBDTjSE("1001", "街铺详情-"+shopDetialInfo.getStoreInfo_Title(), false);
		}
		
	};
	
	/**
	 * Surrounding shops shown in the list, appended once from getAroundStore() in setShopDetail.
	 */
	private List<StreetShopInfo> lstNear = new ArrayList<>();

	void initData() {
		mHandler = new Handler();

		lstProperys = new ArrayList<>();
		mContext = this;
		// These three keys are the same ones onItemClick puts when it opens a neighbouring shop,
		// so a shop can be opened from another shop's surrounding list.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			id = bundle.getInt("id");
			mainImage = bundle.getString("mainImage");
			storeCircle = bundle.getString("storeCircle");
		}
		// Starts the detail request; its result is handled in onActionCompleted, which fills the
		// views.
		getDetail();
		streetShopAdapter = new StreetShopAdapter(mContext);
	}
	
	
	void initView() {
		ViewUtils.inject(this);
		// The top-bar collect button is hidden; favourites go through iv_collect instead.
		imb_collect.setVisibility(View.GONE);
		tv_home_title.setTextSize(18);
		lv_surrounding_shops.setAdapter(streetShopAdapter);
		
		lv_surrounding_shops.setOnItemClickListener(this);

		kanner.setIsCarousel(false);
		
		kanner.setOnKannerItemClickListener(new Kanner2.OnKannerItemClickListener() {

			@Override
			public void onClick(int position) {
				// Opens PictureBig on the tapped header image. headImageUrl is set only when the
				// response has header images.
				Bundle bundle = new Bundle();
				bundle.putStringArray("bigUrl", headImageUrl);
				bundle.putInt("position", position);
				toActivity(PictureBig.class,bundle, false);
			}
		});
	}


	// viewpager切换
	private void InitViewPager() {
		// Called from setShopDetail after the image URL arrays are filled, because the pages read
		// them when instantiated. Pages 1 and 2 share one layout and are told apart only by
		// position in instantiateItem.
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = ((Activity) mContext).getLayoutInflater();
		listViews.add(mInflater.inflate(R.layout.vp_property_conditions, null));
		listViews.add(mInflater.inflate(R.layout.vp_shop_plane, null));
		listViews.add(mInflater.inflate(R.layout.vp_shop_plane, null));
		vPager.setAdapter(new MyPagerAdapter(listViews));
		vPager.setCurrentItem(0);
		vPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metric);
		// Each tab takes a third of the screen width. On a 1080-pixel display, offset is 360, so
		// the red line sits at 0, 360 or 720 pixels.
		int one = metric.widthPixels * 1 / 3;
		offset = one;
	}

	/**
	 * ViewPager适配器
	 * 
	 */
	public class MyPagerAdapter extends PagerAdapter {
		/**
		 * Fixed page list; getCount returns its size, which is 3 here.
		 */
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		/**
		 * Removes the page at this position from the pager; instantiateItem adds it back when it
		 * is needed again.
		 */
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

		/**
		 * Adds the page and sets it up by position: 0 builds the property grid, 1 the floor-plan
		 * carousel and 2 the customer-group carousel. Each call recreates adapters and listeners,
		 * so a page that was destroyed and re-added is set up again from the current fields.
		 */
		@SuppressLint("CutPasteId")
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			// Inserting at index 0 puts this page first among the pager's children. The
			// findViewById lookups below search the whole pager, so they reach this page's views
			// before the matching ones in the other page built from the same layout.
			if (arg1 < 3) {
				((ViewPager) arg0).addView(mListViews.get(arg1 % 3), 0);
			}
			if (arg1 == 0) {
				NoScrollGridView gv_property_conditions = (NoScrollGridView) arg0.findViewById(R.id.gv_property_conditions);
				// setItems runs only while the list is empty, so re-instantiating page 0 reuses
				// the items instead of appending duplicates.
				if (lstProperys.size() == 0) {
					setItems();
				}
				
				properysAdapter = new ProductAdapter(mContext, lstProperys);
				gv_property_conditions.setAdapter(properysAdapter);
			}
			if (arg1 == 1) {
				Kanner3 kan_plane = (Kanner3) arg0.findViewById(R.id.kanner);

				kan_plane.setIsCarousel(false);
				kan_plane.setIsScaleXY(false);
				
				// Carousel images are set only when the response had floor plans; the click
				// listener is attached either way.
				if (planeImageUrl != null && planeImageUrl.length > 0) {
					kan_plane.setImagesUrl(planeImageUrl);
				}
				kan_plane.setOnKanner3ItemClickListener(new Kanner3.OnKanner3ItemClickListener() {
					
					@Override
					public void onClick(int position) {
						Bundle bundle = new Bundle();
						bundle.putStringArray("bigUrl", planeImageUrl);
						bundle.putInt("position", position);
						toActivity(PictureBig.class,bundle, false);
					}
				});
			}
			if (arg1 == 2) {
				Kanner3 kan_customer = (Kanner3) arg0.findViewById(R.id.kanner);
				kan_customer.setIsCarousel(false);
				kan_customer.setIsScaleXY(false);
				if (customerImageUrl != null && customerImageUrl.length > 0) {
					kan_customer.setImagesUrl(customerImageUrl);
				}
				
				kan_customer.setOnKanner3ItemClickListener(new Kanner3.OnKanner3ItemClickListener() {
					
					@Override
					public void onClick(int position) {
						Bundle bundle = new Bundle();
						bundle.putStringArray("bigUrl", customerImageUrl);
						bundle.putInt("position", position);
						toActivity(PictureBig.class,bundle, false);
					}
				});
			}
			// The returned object is the page view itself, which isViewFromObject compares by
			// identity.
			return mListViews.get(arg1 % 3);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores its input.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/**
	 * 标题头滑动
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) { // 页面选择响应函数
			// Slides the red line from the previous tab to the new one: the animation starts at
			// currIndex * offset and ends at arg0 * offset. For example, going from page 2 to page
			// 0 with offset 360 runs from 720 to 0. currIndex is updated only after the switch,
			// which needs the old value.
			Animation animation = null;
			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(offset, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(offset * 2, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, offset, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(offset * 2, offset, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, offset * 2, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(offset, offset * 2, 0, 0);
				}
				break;
			}
			currIndex = arg0;
			// fillAfter keeps the line drawn at the end position, since the view itself never
			// moves; the slide takes 100 ms.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(100);
			red_line.startAnimation(animation);
		}
	}

	/**
	 * Page whose tab the red line currently marks; it is read and then overwritten in each
	 * onPageSelected.
	 */
	private int currIndex = 0;// 当前页卡编号
	/**
	 * Pixels per tab, one third of the screen width, set in InitViewPager.
	 */
	private int offset = 0;// 动画图片偏移量

	@OnClick({ R.id.imb_back, R.id.imb_share, R.id.iv_collect, R.id.tv_consumer_groups, R.id.tv_property_conditions,
			R.id.tv_shop_floor_plan, R.id.ll_phone ,R.id.iv_map ,R.id.tv_shop_location})
	public void onClick(View v) {
		// Created up front; only the two map cases fill it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
			case R.id.imb_back :
				finishActivity();
				break;
			case R.id.imb_share: // 分享
				// The platforms are set on every tap. The shared image, text and link then come
				// from the loaded detail, and the text joins the shop type, area and suitable
				// businesses.
				mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA);

				ShareContent.setimageUrl(mContext, shopDetialInfo.getStoreInfo_MainImg());
				ShareContent.setShareContent(mContext, mController, shopDetialInfo.getStoreInfo_Type()+"面积："+shopDetialInfo.getStoreInfo_Area()+" 适合经营："+shopDetialInfo.getStore_Suitable(), shopDetialInfo.getStoreInfo_Title(), shopDetialInfo.getShareUrl());

				mController.openShare(this, false);
				break;
		
			case R.id.iv_collect:
				// Without the login flag the Login screen opens and no request is sent. Otherwise
				// isCollect picks unfavourite or favourite, and the icon changes only when the
				// response succeeds.
				if (!SPUtil.getBoolData(mContext, "isLogin")) {
					toActivity(Login.class,false);
					showToast(mContext, "登录才能收藏哦");
				} else {
					if (isCollect) {
						cancelCollect();
					} else {
						doCollect();
					}
				}
				break;
				
			// Both the map image and the address text open MapProjectDetail with the whole detail
			// object, category 3 and the two strings received from the intent.
			case R.id.iv_map:
				bundle.putSerializable("info", shopDetialInfo);
				bundle.putInt("CategoryType", 3);
				bundle.putString("mainImage", mainImage);
				bundle.putString("storeCircle", storeCircle);
				toActivity(MapProjectDetail.class, bundle, false);
				break;
				
			case R.id.tv_shop_location:
				bundle.putSerializable("info", shopDetialInfo);
				bundle.putInt("CategoryType", 3);
				bundle.putString("mainImage", mainImage);
				bundle.putString("storeCircle", storeCircle);
				toActivity(MapProjectDetail.class, bundle, false);
				break;
				
			case R.id.ll_phone:
				// The call dialog needs the login flag, matching setShopDetail and onResume, which
				// show the contact only then.
				if (SPUtil.getBoolData(mContext, "isLogin")) {
					ShowCallDialog();
				} else {
					toActivity(Login.class,false);
					showToast(mContext, "登录才能查看哦");
				}
				break;
				
			// Each tab click colours its own label red and the others black, then switches the
			// pager, and the red line moves through MyOnPageChangeListener. Tab order is property
			// conditions 0, floor plan 1, consumer groups 2.
			case R.id.tv_consumer_groups:// 消费群体
				tv_property_conditions.setTextColor(getResources().getColor(R.color.black));
				tv_shop_floor_plan.setTextColor(getResources().getColor(R.color.black));
				tv_consumer_groups.setTextColor(getResources().getColor(R.color.red));
				vPager.setCurrentItem(2);
				break;
				
			case R.id.tv_property_conditions:// 物业条件
				tv_property_conditions.setTextColor(getResources().getColor(R.color.red));
				tv_shop_floor_plan.setTextColor(getResources().getColor(R.color.black));
				tv_consumer_groups.setTextColor(getResources().getColor(R.color.black));
				vPager.setCurrentItem(0);
				break;
				
			case R.id.tv_shop_floor_plan:// 店铺平面图
				tv_property_conditions.setTextColor(getResources().getColor(R.color.black));
				tv_shop_floor_plan.setTextColor(getResources().getColor(R.color.red));
				tv_consumer_groups.setTextColor(getResources().getColor(R.color.black));
				vPager.setCurrentItem(1);
				break;
				
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		// Hands the result to the share SDK's single sign-on handler for this request code;
		// request codes with no handler pass through untouched.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			Log.d("", "#### ssoHandler.authorizeCallBack");
		}
	}
	
	
	
	private void getDetail() {
		// The same object is passed as both trade arguments, and setShopDetail later reads the
		// response values from it. The user id is added only when the login flag is set.
		shopDetialInfo.setId(id);
		if (SPUtil.getBoolData(mContext, "isLogin")) {
			shopDetialInfo.setUserid(getMobileData().getUserInfo().getUserId());
		}
		CommonActionForGson action = new CommonActionForGson(this, "StoreDetail", "获取中");
		action.setOnActionListener(this);
		action.setSilent(true);
		action.trade(shopDetialInfo, shopDetialInfo);
	}
	
	
	private void doCollect() {
		// Differs from cancelCollect only in the command name. The result arrives in
		// onActionCompleted, which flips isCollect on success.
		String username = getMobileData().getUserInfo().getUserId();
		collectInfo.setUserid(username);
		collectInfo.setStoreid(id);
		CommonAction action = new CommonAction(this, "StoreFav", "");
		action.setMethodType(2);
		action.setSilent(true);
		action.setOnActionListener(this);
		action.trade(collectInfo, collectInfo);
	}
	
	private void cancelCollect() {
		String username = getMobileData().getUserInfo().getUserId();
		collectInfo.setUserid(username);
		collectInfo.setStoreid(id);
		CommonAction action = new CommonAction(this, "StoreFavCancle", "");
		action.setMethodType(2);
		action.setSilent(true);
		action.setOnActionListener(this);
		action.trade(collectInfo, collectInfo);
	}
	

	
	@Override
	public void onActionCompleted(Action action, int resCode) {
		super.onActionCompleted(action, resCode);
		
		// Dispatches on the finished action's command name. A nonzero resCode for StoreDetail
		// leaves the page unfilled. A favourite failure only shows a toast and keeps isCollect and
		// the icon unchanged.
		if ("StoreDetail".equals(action.getCmdtype())) { // 获取详情
			if (resCode == 0) {
				setShopDetail();
				doBDTjSE("1001", "街铺详情-"+shopDetialInfo.getStoreInfo_Title(), true);

			}
		} else if ("StoreFav".equals(action.getCmdtype())) { // 收藏
			if (resCode == 0) {
				isCollect = true;
				iv_collect.setImageResource(R.drawable.ic_collect_street_shop_cancle);
				showToast(mContext, "收藏成功");
			} else {
				showToast(mContext, "收藏失败");
			}

		} else if ("StoreFavCancle".equals(action.getCmdtype())) { //取消收藏
			if (resCode == 0) {
				isCollect = false;
				iv_collect.setImageResource(R.drawable.ic_collect_street_shop);
				showToast(mContext, "取消成功");
			} else {
				showToast(mContext, "取消失败");
			}
		}
	}
	
	private void setShopDetail() {
		// Runs for each successful detail response. Texts are copied straight from the getters,
		// and the contact is shown only when logged in.
		tv_home_title.setText(shopDetialInfo.getStoreInfo_Title());
		tv_shop_area.setText(shopDetialInfo.getStoreInfo_Area()); // 商铺面积
		tv_monthly_rent.setText(shopDetialInfo.getStore_MonthlyRent());// 			月租
		tv_daily_rent.setText(shopDetialInfo.getStore_DailyRent()); // 			日租
		tv_shop_location.setText(shopDetialInfo.getStore_Address());// 商铺地址
		tv_floor.setText(shopDetialInfo.getStore_Detail_Floor()); // 商铺楼层
		tv_property_fee.setText(shopDetialInfo.getStore_Detail_PropertyFee());// 物业费用
		tv_current_business.setText(shopDetialInfo.getStore_Detail_CurrentBusiness()); // 现营业态
		tv_bay.setText(shopDetialInfo.getStore_Detail_StoreBay());// 店面开间
		tv_depth.setText(shopDetialInfo.getStore_Detail_StoreDepth()); // 店面进深
		tv_floor_height.setText(shopDetialInfo.getStore_Detail_Storey());// 楼层高度
		
		tv_decorate.setText(shopDetialInfo.getStore_Detail_Decoration());// 装修情况
		tv_fire.setText(shopDetialInfo.getStore_Detail_IsFire()); // 消防检查
		tv_separable.setText(shopDetialInfo.getStore_Detail_IsSplit());// 可分割
		tv_condition.setText(shopDetialInfo.getStore_Detail_Accreditation());// 拿证条件
		tv_suit_to_run.setText(shopDetialInfo.getStore_Suitable());// 适合经营
		
		
		tv_shop_type.setText(shopDetialInfo.getStoreInfo_Type());// 商铺类型
		tv_open_type.setText(shopDetialInfo.getStore_State());// 开业类别
		tv_payment_method.setText(shopDetialInfo.getStore_PaymentMethod()); // 付款方式
		tv_tenancy.setText(shopDetialInfo.getStore_LeaseTerm());// 租期
		tv_transfer_fee.setText(shopDetialInfo.getStore_TransferFee()); // 转让费
		
		
		/**
		 * 未登录时，不显示电话号码，点击时提示登录才能查看
		 */
		if (SPUtil.getBoolData(mContext, "isLogin")) {
			tv_phone.setText(shopDetialInfo.getStore_Contacter()+"-"+shopDetialInfo.getStore_Conteact_Tel());// 电话号码
		}
		
		/**
		 * 收藏
		 */
		if (shopDetialInfo.getIsFav() == 1) {
			// An IsFav of 1 means the store is already a favourite; any other value is treated as
			// not collected.
			iv_collect.setImageResource(R.drawable.ic_collect_street_shop_cancle);
			isCollect = true;
		} else {
			iv_collect.setImageResource(R.drawable.ic_collect_street_shop);
			isCollect = false;
		}
		
		
		// The map width is the screen width minus 20 dp, and the height is 0.42 of that as a
		// double, so it enters the request text with a decimal part. For example, a 1080-pixel
		// screen at density 3 loses 60 px, giving width 1020 and a height of about 428.4.
		int width = ScreenUtils.getScreenWidth(mContext)-DensityUtils.dp2px(mContext, 20);
		
		double height = width*0.42;

		// Longitude comes before latitude in both the center and the marker positions.
		String mapImage = "http://api.map.baidu.com/staticimage?" +
				"width="+width+"&height="+height+"&center="+shopDetialInfo.getStore_Postionlng()
				+","+shopDetialInfo.getStore_Postionlat() +"&zoom=18" +
						"&markers="+shopDetialInfo.getStore_Postionlng()+","+shopDetialInfo.getStore_Postionlat()
						+"&markerStyles=l,";
		
		loadNetPic(mapImage, iv_map);
		
		// properys feeds setItems, which runs when pager page 0 is instantiated, so it is filled
		// before InitViewPager below.
		properys.addAll(shopDetialInfo.getStore_Detail_Properys());
		lstNear.addAll(shopDetialInfo.getAroundStore());
		streetShopAdapter.setData(lstNear);
		streetShopAdapter.notifyDataSetChanged();
		List<String> lstHeadImage = shopDetialInfo.getStore_Detail_StoreImages();
		
		// Only a nonempty list sets the header images; the array copies the list in order.
		if (lstHeadImage.size() > 0) {
			headImageUrl = new String[lstHeadImage.size()];
			for (int i=0; i<lstHeadImage.size(); i++) {
				headImageUrl[i] = lstHeadImage.get(i);
			}
			kanner.setImagesUrl(headImageUrl);
		}
		
		
		List<String> lstPlane = shopDetialInfo.getStore_Detail_StorePlans();
		if (lstPlane.size() > 0) {
			planeImageUrl = new String[lstPlane.size()];
			for (int i=0; i<lstPlane.size(); i++) {
				planeImageUrl[i] = lstPlane.get(i);
			}
		}
		
		
		List<String> lstCustomer = shopDetialInfo.getStore_Detail_CustomerGroups();
		if (lstCustomer != null && lstCustomer.size() > 0) {
			customerImageUrl = new String[lstCustomer.size()];
			for (int i=0; i<lstCustomer.size(); i++) {
				customerImageUrl[i] = lstCustomer.get(i);
			}
		}
		
		// Built here rather than in initView so the pages see the URL arrays just filled.
		InitViewPager();
		
		// Scrolls back to the top after a 50 ms delay rather than at once, letting the views just
		// filled update first.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				sv_detail.scrollTo(0, 0);
				
			}
		}, 50);

	}
	
	/**
	 * Property names from the detail response, matched against the app's known property list in
	 * setItems.
	 */
	List<String> properys = new ArrayList<>();
	
	private void setItems() {
		// For each name, setItems scans CategoryType.Lists.lstPropertys and uses the same index j
		// into propertysImgs, so the two lists must stay parallel. For example, a name at
		// lstPropertys index 2 yields an item with propertysImgs[2]. Names not in the list are
		// skipped, and a repeated name gives a repeated item.
		for (int i=0; i<properys.size(); i++) {
			for (int j=0; j<CategoryType.Lists.lstPropertys.size(); j++) {
				if (CategoryType.Lists.lstPropertys.get(j).equals(properys.get(i))) {
					ProductInfo info = new ProductInfo();
					info.setImage(CategoryType.Lists.propertysImgs[j]);
					info.setName(CategoryType.Lists.lstPropertys.get(j));
					lstProperys.add(info);
				}
			}
		}
	}
	
	private void ShowCallDialog() {
		// Builds a two-button confirmation dialog showing the contact number. The dialog field
		// holds it so that either button can dismiss it and clear the reference.
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double, null);
		dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
		TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
		
		tv_content.setText("是否呼叫"+shopDetialInfo.getStore_Conteact_Tel());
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
					// The dialog is dismissed right after the permission request starts. The call
					// intent is built only in onPermissionOk, from the number held in
					// shopDetialInfo at that moment.
					SoulPermission.getInstance().checkAndRequestPermission(
							"android.permission.CALL_PHONE", new CheckRequestPermissionListener() {
								@Override
								public void onPermissionOk(Permission permission) {
									//权限申请通过
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+shopDetialInfo.getStore_Conteact_Tel()));
									startActivity(intent);
								}
								@Override
								public void onPermissionDenied(Permission permission) {
									//权限申请不通过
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position indexes getAroundStore() directly, which matches the list row because lstNear
		// was appended from it in the same order. The same activity then opens again with the keys
		// initData reads.
		List<StreetShopInfo> lstStreetShopInfo = shopDetialInfo.getAroundStore();
		StreetShopInfo info = lstStreetShopInfo.get(position);
		int id = info.getId();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("mainImage", info.getStoreInfo_MainImg());
		bundle.putString("storeCircle", info.getStore_Circle());
		toActivity(StreetShopDetail.class, bundle, false);
	}

}
