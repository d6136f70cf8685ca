/*
 * Lets a user fill in and publish a shop unit for a project, either as a new entry or as an edit
 * of an existing one chosen by the "type" extra. In edit mode, initData requests the stored shop
 * with the GetProjShopModel command, and onActionCompleted then calls setOldInfo to copy it into
 * the form. The business-type picker and description editor are separate screens whose results
 * come back through onActivityResult and are kept in fields. doPublish validates the form, fills
 * publishEmptyShopInfo and sends NewProjShopPublish; on success a dialog offers to finish or to
 * clear the form for another new shop.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrania.app.CategoryType;
import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.action.CommonActionForGson;
import com.galrania.app.bean.GetEmptyShopInfo;
import com.galrania.app.bean.PublishEmptyShopInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.dialog.CustomDialog;
import com.galrania.app.widget.wheelpicker.DatePicker2;

import java.util.ArrayList;

/**
 * 发布铺位
 * 
 */
@ContentView(R.layout.act_publish_empty_shops)
public class PublishEmptyShop extends BaseActivity {
	/**
	 * Values of the "type" extra; clearData also sets type back to NEW so that later publishes
	 * count as new.
	 */
	public static final int NEW = 0;// 新发布
	public static final int MODIFY = 1; // 修改
	/**
	 * Request object sent by doPublish; it persists across publishes, and the delivery date is set
	 * here by the date picker or setOldInfo rather than by doPublish.
	 */
	private PublishEmptyShopInfo publishEmptyShopInfo = new PublishEmptyShopInfo();
	/**
	 * Carries the shop id for the edit lookup; setOldInfo reads the loaded shop from this same
	 * object after GetProjShopModel completes.
	 */
	private GetEmptyShopInfo getEmptyShopInfo=new GetEmptyShopInfo();

	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;
	@ViewInject(R.id.et_shop_no)
	private EditText et_shop_no;// 铺位号
	@ViewInject(R.id.et_zuo)
	private EditText et_zuo;// 座
	@ViewInject(R.id.et_floor)
	private EditText et_floor;// 铺位所在楼层
	@ViewInject(R.id.tv_yetai)
	private TextView tv_yetai;// 业态
	@ViewInject(R.id.et_shop_area)
	private EditText et_shop_area;// 使用面积（㎡）
	@ViewInject(R.id.et_property_fee)
	private EditText et_property_fee;// 物业管理费
	@ViewInject(R.id.tv_give_time)
	private TextView tv_give_time;// 拟交付时间
	@ViewInject(R.id.et_rent_years)
	private EditText et_rent_years;// 租期（年）
	@ViewInject(R.id.et_decorate_days)
	private EditText et_decorate_days;// 装修时长（天）
	@ViewInject(R.id.et_floor_height)
	private EditText et_floor_height;// 层高（米）
	@ViewInject(R.id.et_column_spacing)
	private EditText et_column_spacing;// 柱距（米*米）
	@ViewInject(R.id.cb_voltage)
	private CheckBox cb_voltage;// 220V电压
	@ViewInject(R.id.cb_up_water)
	private CheckBox cb_up_water;// 上水
	@ViewInject(R.id.cb_down_water)
	private CheckBox cb_down_water;// 排水
	@ViewInject(R.id.cb_flue)
	private CheckBox cb_flue;// 烟道
	@ViewInject(R.id.tv_shop_illustrate)
	private TextView tv_shop_illustrate;// 说明
	@ViewInject(R.id.et_linkman_tel)
	private EditText et_linkman_tel;// 联系电话
	@ViewInject(R.id.et_linkman_email)
	private EditText et_linkman_email;// 邮件

	@ViewInject(R.id.btn_publish)
	private Button btn_publish;
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.sv_detail)
	private ScrollView sv_detail;
	
	private CustomDialog dialog;
	String projId;
	int id;
	/**
	 * One entry per item of CategoryType.Lists.lstYetai, 1 when that business type is checked and
	 * 0 otherwise; passed to and returned by the Multiselect screen.
	 */
	private int[] checkedStateArr;
	/**
	 * Selected business-type ids in the form ",id,id,", with a leading and trailing comma;
	 * doPublish requires it to be non-empty and sends it as the rent format.
	 */
	private String yetaiIds = "";
	private String yetai = "";
	/**
	 * Shop description text, edited on the ProjectIntro screen and sent as the shop description.
	 */
	String shopIllu = "";
	int type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs before initView injects the views, so it must not touch any view field
		// directly.
		initData();
		initView();
	}

	void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			projId = bundle.getString("projId");
			id = bundle.getInt("id");
			type = bundle.getInt("type");
			// Only an edit loads the stored shop; a new publish starts from an empty form.
			if(type==MODIFY){
				getShoppingMallInfo();
			}
		}
		// Sized from the global business-type list so indices match lstYetai and lstYetaiId in
		// onActivityResult.
		int size = CategoryType.Lists.lstYetai.size();
		checkedStateArr = new int[size];
		for (int i = 0; i < size; i++) {
			checkedStateArr[i] = 0;
		}
	}

	void initView() {
		ViewUtils.inject(this);
		tv_home_title.setText("铺位发布");
	}

	@OnClick({ R.id.imb_back, R.id.btn_publish, R.id.tv_yetai, R.id.tv_give_time, R.id.tv_shop_illustrate })
	public void onClick(View view) {
		// A fresh bundle is built for each click but is only filled for the two screens opened for
		// a result.
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.imb_back:
			finishActivity();
			break;
		case R.id.btn_publish:
			doPublish();
			break;
		case R.id.tv_give_time:
			DatePicker2 picker = new DatePicker2(this);
			picker.setOnDatePickListener(new DatePicker2.OnYearMonthDayPickListener() {

				@Override
				public void onDatePicked(String year, String month, String day) {
					// The label shows year, month and the picked third of the month, while the
					// request gets a full date built by the branches below.
					tv_give_time.setText(year + "-" + month + " " + day + "旬");
					// 上/中/下旬分别对应当月 1 日、10 日、20 日
					if ("上".endsWith(day)) {
						publishEmptyShopInfo.setCareShopDateTime(year + "-" + month + "-" + "01");
					} else if ("中".endsWith(day)) {
						publishEmptyShopInfo.setCareShopDateTime(year + "-" + month + "-" + "10");
					} else if ("下".endsWith(day)) {
						publishEmptyShopInfo.setCareShopDateTime(year + "-" + month + "-" + "20");
					}
				}

			});
			picker.show();
			break;
		case R.id.tv_shop_illustrate:
			bundle.putInt("key", ProjectIntro.SHOPILLUSTRATE);
			bundle.putString("content", shopIllu);
			bundle.putString("title", "铺位说明");
			bundle.putString("hint", "铺位其他补充信息，限200字以内");
			// Request code 52; onActivityResult matches on the result code, so ProjectIntro must
			// also return 52 as its result code.
			toActivityForResult(ProjectIntro.class, bundle, 52);
			break;
		case R.id.tv_yetai:
			bundle.putInt("key", Multiselect.YETAI);
			bundle.putString("title", "招租业态");
			// The current selection is sent so the Multiselect screen opens with the same boxes
			// checked.
			bundle.putIntArray("checkedStateArr", checkedStateArr);
			toActivityForResult(Multiselect.class, bundle, 200);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// Cases are chosen by resultCode, not requestCode, so each child screen's result
				// code must equal the request code used to open it.
				switch (resultCode) {

				case 52:
					shopIllu = bundle.getString("content");
					tv_shop_illustrate.setText(shopIllu);
					break;
				case 200:
					checkedStateArr = bundle.getIntArray("checkedStateArr");
					// Worked example: if indices 0 and 2 are checked, with names A and C and ids 3
					// and 7, yetai becomes "A,C," and yetaiIds becomes ",3,7,".
					int length = checkedStateArr.length;
					StringBuffer sb = new StringBuffer();
					StringBuffer sbId = new StringBuffer();
					for (int i = 0; i < length; i++) {
						if (checkedStateArr[i] == 1) {
							sb.append(CategoryType.Lists.lstYetai.get(i) + ",");
							sbId.append("," + CategoryType.Lists.lstYetaiId.get(i));
						}
					}
					yetai = sb.toString();
					yetaiIds = sbId.toString() + ",";
					tv_yetai.setText(yetai);
					break;
				default:
					break;
				}
			}
		}
	}
	
	private void getShoppingMallInfo() {
		// The same id is later sent back by doPublish, so an edit updates this shop.
		getEmptyShopInfo.setId(id);
		CommonActionForGson action = new CommonActionForGson(this, "GetProjShopModel", "");
		action.setOnActionListener(this);
		action.setSilent(true);
		action.trade(getEmptyShopInfo, getEmptyShopInfo);
	}

	private void doPublish() {
		// Block number (zuo) is read but is the only text field not required by the check below.
		String zuo = et_zuo.getText().toString().trim();
		String floor = et_floor.getText().toString().trim();
		String shopNumber = et_shop_no.getText().toString().trim();
		String giveTime = tv_give_time.getText().toString().trim();
		String area = et_shop_area.getText().toString().trim();
		String propertyFee = et_property_fee.getText().toString().trim();
		String rentYears = et_rent_years.getText().toString().trim();
		String decorateDays = et_decorate_days.getText().toString().trim();
		String height = et_floor_height.getText().toString().trim();
		String spacing = et_column_spacing.getText().toString().trim();
		String tel = et_linkman_tel.getText().toString().trim();
		String email = et_linkman_email.getText().toString().trim();
		// All other text fields and the business-type selection must be filled; the delivery date
		// is checked through its label, which only the picker or setOldInfo fill.
		if (TextUtils.isEmpty(shopNumber) || TextUtils.isEmpty(floor) || TextUtils.isEmpty(giveTime)
				|| TextUtils.isEmpty(area) || TextUtils.isEmpty(propertyFee) || TextUtils.isEmpty(rentYears)
				|| TextUtils.isEmpty(decorateDays) || TextUtils.isEmpty(height) || TextUtils.isEmpty(spacing)
				|| TextUtils.isEmpty(tel) || TextUtils.isEmpty(email)||TextUtils.isEmpty(yetaiIds)) {
			showToast(mContext, "请完善铺位信息后发布");
		} else {
			// Accepts either an 11-digit mobile number starting 13, 15, 17 or 18, or a landline of
			// 7 to 8 digits starting 2 to 9, with an optional area code of 3 to 4 digits plus a
			// dash and an optional dash and extension of 1 to 5 digits.
			if (tel.matches("^(13|15|17|18)[0-9]{9}$") || tel.matches("^([0,4][0-9]{2,3}-)?([2-9][0-9]{6,7})+(-[0-9]{1,5})?$")) {
				// The address must end in .com or .cn; letters and digits may be joined by
				// underscore, dot or pipe.
				if (email.matches("^[a-zA-Z0-9]+([_|\\_|\\.][a-zA-Z0-9]+)*@[a-zA-Z0-9]+([_|\\_|\\.][a-zA-Z0-9]+)*\\.(?:com|cn)$")) {
					publishEmptyShopInfo.setProjectId(projId);
					publishEmptyShopInfo.setId(id);
					publishEmptyShopInfo.setShopNo(shopNumber);
					publishEmptyShopInfo.setShopFloor(floor);
					publishEmptyShopInfo.setShopZuo(zuo);
					publishEmptyShopInfo.setShopArea(area);
					publishEmptyShopInfo.setRentFormat(yetaiIds);
					publishEmptyShopInfo.setPropertyManagementFee(propertyFee);
					publishEmptyShopInfo.setRentYear(rentYears);
					publishEmptyShopInfo.setDecorationTime(decorateDays);
					publishEmptyShopInfo.setStorey(height);
					publishEmptyShopInfo.setColumnSpacing(spacing);
					publishEmptyShopInfo.setContactPhone(tel);
					publishEmptyShopInfo.setEmail(email);
					publishEmptyShopInfo.setShopDesc(shopIllu);
					// Requires a logged-in user; the user id comes from the shared mobile data.
					publishEmptyShopInfo.setAddUser(getMobileData().getUserInfo().getUserId());
					// Each checkbox is sent as "1" when checked and "0" otherwise.
					if (cb_up_water.isChecked()) {
						publishEmptyShopInfo.setUpWater("1");
					} else {
						publishEmptyShopInfo.setUpWater("0");
					}
					if (cb_down_water.isChecked()) {
						publishEmptyShopInfo.setDownWater("1");
					} else {
						publishEmptyShopInfo.setDownWater("0");
					}
					if (cb_flue.isChecked()) {
						publishEmptyShopInfo.setHaveFlue("1");
					} else {
						publishEmptyShopInfo.setHaveFlue("0");
					}
					if (cb_voltage.isChecked()) {
						publishEmptyShopInfo.setPowerType("1");
					} else {
						publishEmptyShopInfo.setPowerType("0");
					}
					CommonAction action = new CommonAction(this, "NewProjShopPublish", "");
					action.setOnActionListener(this);
					action.setMethodType(3);
					action.trade(publishEmptyShopInfo, publishEmptyShopInfo);
				} else {
					showToast(mContext, "请填写正确的邮箱");
				}
			} else {
				showToast(mContext, "请填写正确的联系电话");
			}
		}
	}

	@Override
	public void onActionCompleted(Action action, int resCode) {
		super.onActionCompleted(action, resCode);
		// resCode 0 is treated as success; any other code only gets the base class handling.
		if ("NewProjShopPublish".equals(action.getCmdtype())) {
			if (resCode == 0) {
				ShowPublishSuccessDialog();
			}
		}else if("GetProjShopModel".equals(action.getCmdtype())){
			if(resCode ==0){
				setOldInfo();
			}
		}
	}
	
	/**
	 * Copies the shop loaded by GetProjShopModel into the form and state fields so doPublish sends
	 * the same values unless the user changes them.
	 */
	private void setOldInfo(){
		et_shop_no.setText(getEmptyShopInfo.getShopNo());
		et_floor.setText(getEmptyShopInfo.getShopFloor());
		et_zuo.setText(getEmptyShopInfo.getShopZuo());
		et_shop_area.setText(getEmptyShopInfo.getShopArea());
		et_property_fee.setText(getEmptyShopInfo.getPropertyManagementFee());
		et_rent_years.setText(getEmptyShopInfo.getRentYear());
		et_decorate_days.setText(getEmptyShopInfo.getDecorationTime());
		et_floor_height.setText(getEmptyShopInfo.getStorey());
		et_column_spacing.setText(getEmptyShopInfo.getColumnSpacing());
		et_linkman_tel.setText(getEmptyShopInfo.getContactPhone());
		et_linkman_email.setText(getEmptyShopInfo.getEmail());
		shopIllu = getEmptyShopInfo.getShopDesc();
		tv_shop_illustrate.setText(shopIllu);
		// Expects text shaped like "YYYY年MM月,X": replacing "月," with a space and splitting on "年"
		// gives "YYYY" and "MM X", shown as "YYYY-MM X"; the text must contain "年" or indexing
		// yearMonth[1] fails.
		String[] yearMonth = getEmptyShopInfo.getCareShopDateTime().replace("月,", " ").split("年");
		tv_give_time.setText(yearMonth[0]+"-"+yearMonth[1]);
		// The request uses the server's second date field directly, so an unchanged date is sent
		// back without using the picker.
		publishEmptyShopInfo.setCareShopDateTime(getEmptyShopInfo.getCareShopDateTime1());

		tv_yetai.setText(getEmptyShopInfo.getRentFormat());
		ArrayList<String> lstYetaiIds = getEmptyShopInfo.getRentFormat_IdArray();
		StringBuffer sbId = new StringBuffer();
		for(int i=0;i<lstYetaiIds.size();i++){
			sbId.append(","+lstYetaiIds.get(i));
		}
		// Rebuilds the same ",id,id," form that onActivityResult produces, so doPublish's check
		// passes in edit mode.
		yetaiIds = sbId.toString() + ",";
		// The server reports power as "220" and the other options as "True", whereas doPublish
		// sends them as "1" or "0".
		if("220".equals(getEmptyShopInfo.getPowerType())){
			cb_voltage.setChecked(true);
		}else{
			cb_voltage.setChecked(false);
		}
		if("True".equals(getEmptyShopInfo.getDownWater())){
			cb_down_water.setChecked(true);
		}else{
			cb_down_water.setChecked(false);
		}
		if("True".equals(getEmptyShopInfo.getHaveFlue())){
			cb_flue.setChecked(true);
		}else{
			cb_flue.setChecked(false);
		}
		if("True".equals(getEmptyShopInfo.getUpWater())){
			cb_up_water.setChecked(true);
		}else{
			cb_up_water.setChecked(false);
		}
	}
	
	
	private void ShowPublishSuccessDialog() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double, null);
		dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);
		// The user must pick one of the two buttons; touching outside does not close the dialog.
		dialog.setCanceledOnTouchOutside(false);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
		TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
		tv_content.setText("您的铺位信息已成功提交\n工作人员将尽快为您审核");
		tv_yes.setText("继续发布");
		tv_no.setText("完成发布");
		tv_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing dialog after dismissing it means a second tap on either button does
				// nothing.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
					// A new shop goes on to MyShoppingMall; an edit only closes this screen.
					if(type == NEW){
						toActivity(MyShoppingMall.class, true);
					}else{
						finishActivity();
					}
				}
			}
		});
		tv_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
					clearData();
				}
			}

		});
		dialog.show();
	}
	
	/**
	 * 清空数据
	 */
	private void clearData(){
		// Resets the form for another new shop; publishEmptyShopInfo is kept and its fields are
		// overwritten by the next doPublish.
		sv_detail.scrollTo(0, 0);
		et_shop_no.setText("");
		et_zuo.setText("");
		et_floor.setText("");
		tv_yetai.setText("");
		et_shop_area.setText("");
		et_property_fee.setText("");
		tv_give_time.setText("");
		et_rent_years.setText("");
		et_decorate_days.setText("");
		et_floor_height.setText("");
		et_column_spacing.setText("");
		et_linkman_tel.setText("");
		et_linkman_email.setText("");
		tv_shop_illustrate.setText("");
		
		// The 220V box goes back to checked while the other options go back to unchecked.
		cb_voltage.setChecked(true);
		cb_down_water.setChecked(false);
		cb_flue.setChecked(false);
		cb_up_water.setChecked(false);
		
		shopIllu = "";
		// The next publish is a new shop rather than another edit of the previous one.
		id = 0;
		type = NEW;
		// With yetaiIds empty again, doPublish refuses to publish until business types are picked
		// anew.
		yetaiIds = "";
		yetai = "";
		int size = CategoryType.Lists.lstYetai.size();
		// A new all-zero array, sized from the current list, so the Multiselect screen reopens
		// with nothing checked.
		checkedStateArr = new int[size];
		for (int i = 0; i < size; i++) {
			checkedStateArr[i] = 0;
		}
	}
	
}
