/*
 * Shows the detail screen for one brand within a project and shop, and lets the user request that
 * brand's materials. onCreate runs initData before initView. initData reads id, shopId, projId and
 * state from the launching intent and immediately sends the "GetProjBrandDetail" request. initView
 * then injects the views, so the response handler can rely on views that are already bound. Both
 * requests report back through onActionCompleted, which tells them apart by command type and only
 * acts on result 0. Two "see more" labels expand and collapse their text by switching its maximum
 * line count.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.action.CommonActionForGson;
import com.galrania.app.bean.AskInfoInfo;
import com.galrania.app.bean.IntentBrandDetailInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.Kanner2;
import com.galrania.app.widget.StretchScrollView;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 意向厂商-详情
 * 
 */
@ContentView(R.layout.act_intent_brand_detail)
public class IntentBrandDetail extends BaseActivity{
	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.imb_collect)
	private ImageButton imb_collect;
	@ViewInject(R.id.imb_share)
	private ImageButton imb_share;
	@ViewInject(R.id.sv_detail)
	private StretchScrollView sv_detail;
	private Handler mHandler;
	@ViewInject(R.id.tv_see_more_engineer_require)
	private TextView tv_see_more_engineer_require;
	@ViewInject(R.id.tv_engineer_require)
	private TextView tv_engineer_require;
	@ViewInject(R.id.tv_see_more_sales)
	private TextView tv_see_more_sales;
	@ViewInject(R.id.tv_sales)
	private TextView tv_sales;
	@ViewInject(R.id.tv_get_brand_info)
	private TextView tv_get_brand_info;
	@ViewInject(R.id.ll_get_brand_info)
	private LinearLayout ll_get_brand_info;
	/**
	 * The two state constants record whether a text block is collapsed or expanded. MAX_LINE3 and
	 * MAX_LINE1 are the collapsed heights for the engineering requirement and sales text.
	 */
	private static final int SHRINK_UP_STATE = 1;
	private static final int SPREAD_STATE = 2;
	private static final int MAX_LINE3 = 3;
	private static final int MAX_LINE1 =1;
	/**
	 * These states are static, so they are shared by every instance of this screen and outlive a
	 * single one; a new screen can start in SPREAD_STATE.
	 */
	private static int egineerState = SHRINK_UP_STATE;
	private static int salesState = SHRINK_UP_STATE;
	
	@ViewInject(R.id.kanner)
	private Kanner2 kanner;
	@ViewInject(R.id.iv_direct)
	private ImageView iv_direct;// 直营
	@ViewInject(R.id.tv_name)
	private TextView tv_name; 
	@ViewInject(R.id.tv_yetai)
	private TextView tv_yetai; 
	@ViewInject(R.id.tv_area)
	private TextView tv_area; 
	@ViewInject(R.id.tv_cooperate_years)
	private TextView tv_cooperate_years; 
	@ViewInject(R.id.tv_existing_stores)
	private TextView tv_existing_stores; 
	@ViewInject(R.id.ll_head)
	private LinearLayout ll_head;

	/**
	 * Filled in setShopDetail and passed to PictureBig when a banner image is tapped; stays null
	 * until a response with at least one image arrives.
	 */
	private String[] headImageUrl;
	
	
	/**
	 * Serves as both request and response: trade receives the same object twice, and setShopDetail
	 * reads the returned fields from it.
	 */
	private IntentBrandDetailInfo intentBrandDetailInfo = new IntentBrandDetailInfo();
	private AskInfoInfo askInfoInfo = new AskInfoInfo();

	private int id; //品牌id
	private int shopId;
	private int projId; // 项目id
	
	List<String> properys = new ArrayList<String>();
	/**
	 * Defaults to empty so the contains check in initView works when no extras were supplied.
	 */
	String state = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initData();
		this.initView();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	void initData(){
		mHandler = new Handler();
		mContext = this;
		Bundle bundle = this.getIntent().getExtras();
		if (null != bundle) {
			this.id = bundle.getInt("id");
			this.shopId = bundle.getInt("shopId");
			this.projId = bundle.getInt("projId");
			this.state = bundle.getString("state");
		}
		
		// The network request is started here, before initView binds the views.
		this.getDetail();
	}
	
	void initView(){
		ViewUtils.inject(this);
		imb_share.setVisibility(View.INVISIBLE);
		imb_collect.setVisibility(View.GONE);
		tv_home_title.setTextSize(18);
		// Hides the request button when the state text says materials were already requested or
		// sent, or the shop is rented; any other state shows it.
		if (state.contains("资料已发送至") || "已索取".equals(state) || "铺位已租".equals(state) || "已出租".equals(state)) {
			ll_get_brand_info.setVisibility(View.GONE);
		} else {
			ll_get_brand_info.setVisibility(View.VISIBLE);
		}
		
		// Turns automatic cycling off for the banner; a tap opens the full-size viewer at the
		// tapped position.
		kanner.setIsCarousel(false);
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
	
	@OnClick({R.id.imb_back,R.id.tv_see_more_engineer_require,R.id.tv_see_more_sales,R.id.ll_get_brand_info})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back:
			this.finishActivity();
			break;
		case R.id.ll_get_brand_info :
			getAskInfo();
			break;
		case R.id.tv_see_more_engineer_require:
			// Example: from the collapsed state, a tap lifts the limit to Integer.MAX_VALUE and
			// shows "收起" with an up arrow; the next tap restores three lines and the down arrow.
			if(egineerState == SPREAD_STATE){
				tv_engineer_require.setMaxLines(MAX_LINE3);
				tv_engineer_require.requestLayout();
				setShrinkUp(tv_see_more_engineer_require);

				egineerState = SHRINK_UP_STATE;
			}else if(egineerState == SHRINK_UP_STATE){
				tv_engineer_require.setMaxLines(Integer.MAX_VALUE);
				tv_engineer_require.requestLayout();
				setSpread(tv_see_more_engineer_require);
				
				egineerState = SPREAD_STATE;
			}
			break;

		case R.id.tv_see_more_sales:
			// Same toggle as above, but the sales text collapses to a single line.
			if(salesState == SPREAD_STATE){
				tv_sales.setMaxLines(MAX_LINE1);
				tv_sales.requestLayout();
				setShrinkUp(tv_see_more_sales);

				salesState = SHRINK_UP_STATE;
			}else if(salesState == SHRINK_UP_STATE){
				tv_sales.setMaxLines(Integer.MAX_VALUE);
				tv_sales.requestLayout();
				setSpread(tv_see_more_sales);
				
				salesState = SPREAD_STATE;
			}
			break;
	    }
	}

	/**
	 * 显示向上的图标
	 * @param view
	 */
	private void setSpread(TextView view){
		Drawable ic_collect_pre = getResources().getDrawable(R.drawable.ic_up_blue);
		// setCompoundDrawables does not size the drawable itself, so its bounds are set here to
		// its minimum size or the icon would not appear.
		ic_collect_pre.setBounds(0, 0, ic_collect_pre.getMinimumWidth(), ic_collect_pre.getMinimumHeight());
		view.setCompoundDrawables(null, null, ic_collect_pre, null);
		view.setText("收起");
	}
	/**
	 * 显示向下的图标
	 * @param view
	 */
	private void setShrinkUp(TextView view){
		Drawable ic_collect_nor = getResources().getDrawable(R.drawable.ic_down_blue);
		ic_collect_nor.setBounds(0, 0, ic_collect_nor.getMinimumWidth(), ic_collect_nor.getMinimumHeight());
		view.setCompoundDrawables(null, null, ic_collect_nor, null);
		view.setText("查看更多详细信息");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		 super.onActivityResult(requestCode,resultCode,data); 
		 // Passes the result to the social SDK's single sign-on handler registered for this
		 // request code, if there is one.
		 UMSsoHandler ssoHandler =  mController.getConfig().getSsoHandler(requestCode);
		 if(ssoHandler !=null) {
			 ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			 Log.d("", "#### ssoHandler.authorizeCallBack");
		 }
	}
	
	private void getDetail() {
		intentBrandDetailInfo.setId(id);
		intentBrandDetailInfo.setShopid(shopId);
		intentBrandDetailInfo.setProjectid(projId);

		// A silent action, so no progress UI is shown; the result arrives in onActionCompleted.
		CommonActionForGson action = new CommonActionForGson(this,"GetProjBrandDetail", "");
		action.setOnActionListener(this);
		action.setSilent(true);
		action.trade(intentBrandDetailInfo, intentBrandDetailInfo);
	}
	
	private void getAskInfo() {
		askInfoInfo.setProjectid(projId);
		askInfoInfo.setShopId(shopId);
		askInfoInfo.setBrandid(id);
		// The request carries the logged-in user's id along with the project, shop and brand ids.
		askInfoInfo.setUserid(getMobileData().getUserInfo().getUserId());
		
		CommonActionForGson action = new CommonActionForGson(context,"AskInfo", "");
		action.setOnActionListener(this);
		action.setSilent(true);
		action.setMethodType(2);
		action.trade(askInfoInfo ,askInfoInfo);
	}
	
	@Override
	public void onActionCompleted(Action action, int r) {
		super.onActionCompleted(action, r);
		// The action's command type selects the branch. A non-zero result gets nothing here beyond
		// the base class handling.
		if ("GetProjBrandDetail".equals(action.getCmdtype())) {
			if (r == 0) {
				setShopDetail();
			}
		}else if ("AskInfo".equals(action.getCmdtype())) {
			if(r == 0){
				showToast(context, "索取资料成功，我们的工作人员会尽快发送品牌资料信息到您的邮箱");
				// After a successful request, the button is hidden and a broadcast with this
				// action string tells any registered receivers to refresh.
				ll_get_brand_info.setVisibility(View.GONE);
				Intent intent = new Intent("com.galrania.app.IntentBrandDetail");
				mContext.sendBroadcast(intent);
			}
		}
	}
	
	private void setShopDetail() {
		List<String> lstHeadImage = intentBrandDetailInfo.getStoreImages_Array();
		// Copies the image list into an array for the banner. If the list is empty, the banner is
		// not updated and headImageUrl keeps its earlier value.
		if (lstHeadImage.size() > 0) {
			headImageUrl = new String[lstHeadImage.size()];
			for (int j = 0; j < lstHeadImage.size(); j++) {
				headImageUrl[j] = lstHeadImage.get(j);
			}
			kanner.setImagesUrl(headImageUrl);
		}
		
		tv_home_title.setText(intentBrandDetailInfo.getBrandName());
		tv_name.setText(intentBrandDetailInfo.getBrandName());
		tv_yetai.setText(intentBrandDetailInfo.getByt());
		tv_area.setText(intentBrandDetailInfo.getArea());
		tv_cooperate_years.setText(intentBrandDetailInfo.getTermCooperation());
		tv_existing_stores.setText(intentBrandDetailInfo.getExistingStores());
		tv_sales.setText(intentBrandDetailInfo.getStorePerformance());
		tv_engineer_require.setText(intentBrandDetailInfo.getEngineerRequire());
		
		// Only the exact string "False" hides the direct-operation badge; any other value, null
		// included, leaves it visible.
		if ("False".equals(intentBrandDetailInfo.getIsDirect())) {
			iv_direct.setVisibility(View.GONE);
		}
		
		// Scrolls back to the top 50 ms later, after the new text has had a chance to lay out, so
		// the page opens at its head.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				sv_detail.scrollTo(0, 0);
			}
		}, 50);
	}

}
