/*
 * Shows the detail of one empty shop, whose id comes from the "id" intent extra, and lets its
 * owner mark it as rented or put it up for rent again. Loading is chained: the shop detail request
 * runs first, and only when it succeeds are the views filled and the intent brand list requested.
 * The integer state set from the detail decides what tapping the rent row does. Every request
 * reports back to onActionCompleted, which branches on the command name given to the action.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.action.CommonActionForGson;
import com.galrania.app.adapter.IntentBrandAdapter;
import com.galrania.app.bean.IntentBrandInfo;
import com.galrania.app.bean.MyEmptyShopInfo;
import com.galrania.app.bean.ShopAlreadyRentInfo;
import com.galrania.app.bean.ShopRentAgainInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.NoScrollListView;
import com.galrania.app.widget.StretchScrollView;
import com.galrania.app.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.act_my_emptyshop)
public class MyEmptyShop extends BaseActivity implements
		AdapterView.OnItemClickListener{
	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;// 返回
	@ViewInject(R.id.tv_right)
	private TextView tv_right;// 编辑

	@ViewInject(R.id.tv_state)
	private TextView tv_state;// 状态
	@ViewInject(R.id.ll_rent)
	private LinearLayout ll_rent;// 出租
	@ViewInject(R.id.tv_rent)
	private TextView tv_rent;// 出租

	@ViewInject(R.id.tv_area)
	private TextView tv_area;// 面积
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;// 标题
	@ViewInject(R.id.tv_yetai)
	private TextView tv_yetai;// 招租业态
	@ViewInject(R.id.tv_floor_height)
	private TextView tv_floor_height;// 层高
	@ViewInject(R.id.tv_column_spacing)
	private TextView tv_column_spacing;// 柱间距
	@ViewInject(R.id.tv_elect)
	private TextView tv_elect;// 电力
	@ViewInject(R.id.tv_flue)
	private TextView tv_flue;// 烟道
	@ViewInject(R.id.tv_down_water)
	private TextView tv_down_water;// 下水
	@ViewInject(R.id.tv_up_water)
	private TextView tv_up_water;// 上水

	@ViewInject(R.id.sv_detail)
	private StretchScrollView sv_detail;// 详情
	@ViewInject(R.id.ll_intent_brand)
	private LinearLayout ll_intent_brand;// 意向品牌
	@ViewInject(R.id.lv_intent_brand)
	private NoScrollListView lv_intent_brand;// 意向品牌

	/**
	 * Passed as both arguments of trade, and setDetail and the edit button read the detail back
	 * from this same object after the request completes.
	 */
	private MyEmptyShopInfo myEmptyShopInfo = new MyEmptyShopInfo();
	private ShopAlreadyRentInfo alreadyRentInfo = new ShopAlreadyRentInfo();
	private ShopRentAgainInfo rentAgainInfo = new ShopRentAgainInfo();
	private IntentBrandInfo intentBrandInfo = new IntentBrandInfo();

	private List<IntentBrandInfo> lstIntentBrand = new ArrayList<IntentBrandInfo>();
	private IntentBrandAdapter intentBrandAdapter;

	/**
	 * Shop id from the intent extras; it stays 0 when no extras were passed. It is sent with all
	 * four requests.
	 */
	private int id;

	private CustomDialog dialog;

	/**
	 * Set by setDetail from the parsed shop status, and set to 23 after a successful
	 * ShopRentModify, so a second tap on the rent row opens the dialog.
	 */
	int state;//20为待审核，21为未通过，22为已发布，23为已出租
	/**
	 * Holds the tenant brand returned by ProjectIntro; it is also passed back as the prefilled
	 * content the next time that screen opens.
	 */
	String brandName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first because initView attaches the adapter created there.
		initData();
		initView();
	}

	/**
	 * 数据初始化
	 */
	void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			id = bundle.getInt("id");
		}

		intentBrandAdapter = new IntentBrandAdapter(mContext, lstIntentBrand);
		getEmptyShopDetail();
	}

	/**
	 * 页面初始化
	 */
	void initView() {
		// Fills every @ViewInject field; none of those views may be touched before this call.
		ViewUtils.inject(this);

		tv_right.setVisibility(View.VISIBLE);
		tv_right.setTextColor(getResources().getColor(R.color.text_gray));
		tv_right.setText("编辑");

		lv_intent_brand.setAdapter(intentBrandAdapter);
		lv_intent_brand.setOnItemClickListener(this);
	}

	/**
	 * 控件的点击事件
	 * @param v
	 */
	@OnClick({ R.id.imb_back, R.id.ll_rent, R.id.tv_right })
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.imb_back:
			finishActivity();
			break;
		case R.id.tv_right://编辑
			// Converted to a string by concatenation; before the detail loads this is whatever a
			// fresh MyEmptyShopInfo returns.
			bundle.putString("projId", myEmptyShopInfo.getProjectId() + "");
			bundle.putInt("id", id);
			bundle.putInt("type",PublishEmptyShop.MODIFY);
			toActivity(PublishEmptyShop.class, bundle, false);
			break;
		case R.id.ll_rent://出租
			// setDetail hides the rent row for states 20 and 21, so only 22 and 23 are expected
			// here; any other state makes the tap do nothing.
			if(state == 22){//已发布（将要出租）
				bundle.putInt("key", ProjectIntro.TENANTBRAND);
				bundle.putString("content", brandName);
				bundle.putString("title", " 承租品牌");
				bundle.putString("hint", "请输入租赁当前铺位的品牌名称");
				// onActivityResult matches on the result code, not this request code, so
				// ProjectIntro must finish with result code 57 for the brand to be applied.
				toActivityForResult(ProjectIntro.class,bundle,57);
			}else if(state == 23){//已出租（再次出租）
				rentAgainDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the user leaves ProjectIntro without returning a result; nothing is
		// submitted then.
		if(data != null){
			Bundle bundle = data.getExtras();
			if(bundle != null){
				switch (resultCode) {
					case 57:
						// The returned brand is stored and submitted at once, with no further
						// confirmation.
						brandName = bundle.getString("content");
						alreadyRent();
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * 已出租（将要出租）
	 */
	private void alreadyRent(){
		alreadyRentInfo.setBrandName(brandName);
		alreadyRentInfo.setShopId(id);
		alreadyRentInfo.setProjectid(myEmptyShopInfo.getProjectId());
		CommonActionForGson action = new CommonActionForGson(this,
				"ShopRentModify", "");
		action.setOnActionListener(this);
		action.setSilent(true);
		action.setMethodType(2);
		action.trade(alreadyRentInfo, alreadyRentInfo);
	}

	/**
	 * 再次出租
	 */
	private void rentAgain(){
		rentAgainInfo.setShopId(id);
		CommonActionForGson action = new CommonActionForGson(this,
				"AgainShopRent", "");
		action.setOnActionListener(this);
		action.setSilent(true);
		action.setMethodType(2);
		action.trade(rentAgainInfo, rentAgainInfo);
	}

	/**
	 * 获取空铺详情
	 */
	private void getEmptyShopDetail() {
		myEmptyShopInfo.setId(id);
		CommonAction action = new CommonAction(this,
				"NewProjShopDetail", "");
		action.setOnActionListener(this);
		action.setSilent(true);
		action.trade(myEmptyShopInfo, myEmptyShopInfo);
	}

	/**
	 * 获取意向品牌列表
	 */
	private void getIntentBrand() {
		// The project id comes from the loaded detail, which is why this request is only started
		// after NewProjShopDetail succeeds.
		intentBrandInfo.setShopid(id);
		intentBrandInfo.setProjectid(myEmptyShopInfo.getProjectId());
		// Page 1 with a page size of Integer.MAX_VALUE asks for the whole brand list in a single
		// response.
		intentBrandInfo.setPagesize(Integer.MAX_VALUE);
		intentBrandInfo.setPageindex(1);
		CommonActionForGson action = new CommonActionForGson(this,
				"IntentionBrandList", "");
		action.setOnActionListener(this);
		action.setSilent(true);
		action.trade(intentBrandInfo, intentBrandInfo);
	}

	@Override
	public void onActionCompleted(Action act, int resCode) {
		super.onActionCompleted(act, resCode);
		// The command names compared here are the strings given to each action's constructor.
		if ("NewProjShopDetail".equals(act.getCmdtype())) {
			if (resCode == 0) {
				setDetail();
				getIntentBrand();
			}
		} else if ("IntentionBrandList".equals(act.getCmdtype())) {
			if (resCode == 0) {
				// The list is only appended to and never cleared, so each successful response adds
				// its rows to the ones already there. An empty result does not make the brand
				// section visible.
				if (intentBrandInfo.getData().size() > 0) {
					ll_intent_brand.setVisibility(View.VISIBLE);
					lstIntentBrand.addAll(intentBrandInfo.getData());
					intentBrandAdapter.notifyDataSetChanged();
				}
				// Resets the scroll view to the top after the list content changes.
				sv_detail.scrollTo(0, 0);
			}
		} else if ("ShopRentModify".equals(act.getCmdtype())) {
			if (resCode == 0) {
				// Updates the views the same way setDetail does for state 23 instead of reloading
				// the detail, and sets state so the next tap on the rent row opens the re-rent
				// dialog.
				tv_rent.setText("再次出租");
				tv_state.setText("已出租");
				tv_state.setTextColor(context.getResources().getColor(
						R.color.red));
				state = 23;
			} else {
				// The failure text is the message carried back in the request object itself.
				showToast(mContext, alreadyRentInfo.getMsg());
			}
		} else if ("AgainShopRent".equals(act.getCmdtype())) {
			if (resCode == 0) {
				showToast(mContext, "您的铺位已重新发布");
			} else {
				// Any nonzero result is reported as an earlier resubmission. Neither branch
				// changes state or the labels.
				showToast(mContext, "您的铺位已重新发布过,无需重复提交");
			}
		}
	}

	private void setDetail() {
		tv_home_title.setText(myEmptyShopInfo.getShopNo());
		tv_area.setText(myEmptyShopInfo.getShopArea());
		tv_yetai.setText("招租业态："+ myEmptyShopInfo.getRentFormat());
		tv_floor_height.setText(myEmptyShopInfo.getStorey());
		tv_column_spacing.setText(myEmptyShopInfo.getColumnSpacing());
		tv_elect.setText(myEmptyShopInfo.getPowerType());
		if (myEmptyShopInfo.isHaveFlue()) {
			tv_flue.setText("有");
		} else {
			tv_flue.setText("无");
		}

		if (myEmptyShopInfo.isDownWater()) {
			tv_down_water.setText("有");
		} else {
			tv_down_water.setText("无");
		}

		if (myEmptyShopInfo.isUpWater()) {
			tv_up_water.setText("有");
		} else {
			tv_up_water.setText("无");
		}
		// parseInt throws NumberFormatException when the status is null or not a decimal integer.
		// Values outside 20 to 23 leave the label and the rent row as the layout defines them.
		state = Integer.parseInt(myEmptyShopInfo.getShopStatus());
		switch (state) {
		case 20:
			tv_state.setText("待审核");
			tv_state.setTextColor(context.getResources().getColor(R.color.blue));
			ll_rent.setVisibility(View.GONE);
			break;
		case 21:
			tv_state.setText("未通过");
			tv_state.setTextColor(context.getResources().getColor(
					R.color.text_gray));
			ll_rent.setVisibility(View.GONE);
			break;
		case 22:
			tv_state.setText("已发布");
			tv_state.setTextColor(context.getResources().getColor(R.color.green));
			ll_rent.setVisibility(View.VISIBLE);
			// In the published state the row offers to mark the shop as rented; tapping it opens
			// the brand prompt.
			tv_rent.setText("铺位已租");
			break;
		case 23:
			tv_state.setText("已出租");
			tv_state.setTextColor(context.getResources()
					.getColor(R.color.red));
			ll_rent.setVisibility(View.VISIBLE);
			tv_rent.setText("再次出租");
			break;
		default:
			break;
		}
	}

	/**
	 * 再次出租dialog
	 */
	private void rentAgainDialog() {
		// Inflated with no parent because CustomDialog receives the view directly.
		LayoutInflater factory = LayoutInflater.from(mContext);
		View v = factory
				.inflate(R.layout.dialog_double, null);
		dialog = new CustomDialog(mContext, v,
				CustomDialog.DIALOG_TYPE_NORMAL);
		TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
		// 确定
		TextView tv_yes = (TextView) v.findViewById(R.id.tv_yes);
		// 取消
		TextView tv_no = (TextView) v.findViewById(R.id.tv_no);

		tv_content.setText("您的铺位将回到空铺状态重新发布，是否确认？");
		tv_yes.setText("确定");
		tv_no.setText("取消");


		tv_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Setting dialog to null after dismissing makes later taps on the same buttons do
				// nothing.
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
					dialog = null;
				}
			}
		});
		tv_yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(dialog != null && dialog.isShowing()){
					// The re-rent request is sent only when the user confirms, and before the
					// dialog is dismissed.
					rentAgain();
					dialog.dismiss();
					dialog = null;
				}
			}
		});
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		// position indexes lstIntentBrand, the same list instance the adapter displays. This local
		// variable hides the field of the same name.
		IntentBrandInfo intentBrandInfo = lstIntentBrand.get(position);
		Bundle bundle = new Bundle();
		bundle.putInt("id", intentBrandInfo.getBrandId());
		bundle.putInt("shopId", id);
		bundle.putInt("projId", intentBrandInfo.getProjectId());
		bundle.putString("state", intentBrandInfo.getOrderState());
		toActivity(IntentBrandDetail.class, bundle, false);
	}
}
