/*
 * Collects a shop-search request (size, rent, district and circle, contact name, phone, SMS code
 * and remarks) and submits it as a "StoreDelegate" action. On creation it requests the current
 * city's district and circle list with "GetStoreCircleApi". When that succeeds, onActionCompleted
 * stores the list in lstStoreCircleInfo, and showAddressPicker needs that list before it can open.
 * Size and rent come back from SelecterCategory, and remarks from ProjectIntro, through
 * onActivityResult. isFilled then copies the typed fields into entrustFindShopInfo just before
 * publishShop sends it, and every reply is routed by command type in onActionCompleted.
 */
package com.galrania.app.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.application.MobileApplicationContext;
import com.galrania.app.bean.EntrustFindShopInfo;
import com.galrania.app.bean.SendSmsInfo;
import com.galrania.app.bean.StoreCircleInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.service.CodeTimerService;
import com.galrania.app.utils.CodeTimeHandle;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.dialog.CustomDialog;
import com.galrania.app.widget.wheelpicker.AddressPicker;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.act_entrust_find_shop)
public class EntrustFindShop extends BaseActivity{

	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;

	@ViewInject(R.id.tv_shop_area)
	private TextView tv_shop_area;
	@ViewInject(R.id.tv_monthly_rent)
	private TextView tv_monthly_rent;
	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.et_linkman)
	private EditText et_linkman;
	@ViewInject(R.id.et_linkman_tel)
	private EditText et_linkman_tel;
	@ViewInject(R.id.et_verify_code)
	private EditText et_verify_code;
	@ViewInject(R.id.tv_more_demand)
	private TextView tv_more_demand;
	@ViewInject(R.id.sv_detail)
	private ScrollView sv_detail;

	@ViewInject(R.id.tv_call_galrania)
	private TextView tv_call_galrania;

	@ViewInject(R.id.btn_publish)
	private Button btn_publish;
	@ViewInject(R.id.btn_get_code)
	private Button btn_get_code;
	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;

	private CustomDialog dialog;

	/**
	 * Request object filled from two places: area and rent indexes are set in onActivityResult,
	 * and the other fields in isFilled. After submission it also carries the server message shown
	 * to the user.
	 */
	private EntrustFindShopInfo entrustFindShopInfo = new EntrustFindShopInfo();
	private SendSmsInfo sendSmsInfo = new SendSmsInfo();
	/**
	 * Used as both the request, which carries the current city, and the response for the district
	 * list. After a successful reply, getLstCity() holds the districts.
	 */
	private StoreCircleInfo storeCircleInfo = new StoreCircleInfo();
	
	/**
	 * Handler from CodeTimeHandle bound to btn_get_code. It is fetched in initView and again in
	 * every onResume, and handed to CodeTimerService each time a code is requested.
	 */
	private Handler mHandle;
	
	/**
	 * Top level of the picker data: each entry is a district whose own getLstCity() lists its
	 * circles. It is empty until GetStoreCircleApi succeeds.
	 */
	List<StoreCircleInfo> lstStoreCircleInfo = new ArrayList<StoreCircleInfo>();
	/**
	 * Selected circle name. It is empty when the user picked 不限 (any), or after clearData.
	 */
	String storeCircle = "";
	/**
	 * Selected district. isFilled rejects the form while it is empty.
	 */
	String storeArea = "";
	/**
	 * Remarks returned by ProjectIntro. They are passed back to it so editing starts from the
	 * current text.
	 */
	String moreDemand = "";

	@Override
	public void onResume() {
		super.onResume();
		mHandle = CodeTimeHandle.getIntance(btn_get_code);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	void initData() {

	}

	void initView() {
		// Fills the @ViewInject fields, so it must run before any view below is touched.
		ViewUtils.inject(this);
		tv_home_title.setText("委托找铺");

		mHandle = CodeTimeHandle.getIntance(btn_get_code);
		
		// Loads the district list up front so the address picker has data when the user taps the
		// address field.
		getStoreCircl();

	}

	@OnClick({ R.id.imb_back, R.id.tv_shop_area, R.id.tv_monthly_rent, R.id.tv_call_galrania, R.id.btn_publish, R.id.btn_get_code, R.id.tv_address, R.id.tv_more_demand })
	public void onClick(View v) {
		// A fresh bundle is made on each click; only the branches that open another screen use it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.imb_back:
			finishActivity();
			break;
		case R.id.btn_get_code:
			getVercode();// 获取验证码
			break;
		case R.id.btn_publish:
			if (isFilled()) {
				publishShop();// 发布店铺
			}
			break;
		case R.id.tv_shop_area:
			bundle.putInt("key", SelecterCategory.SHOPAREA);// 商铺面积
			bundle.putString("title", "商铺面积");
			// The chosen label and its index come back in onActivityResult under 18.
			toActivityForResult(SelecterCategory.class, bundle, 18);
			break;
		case R.id.tv_monthly_rent:
			bundle.putInt("key", SelecterCategory.SHOPRENT);// 月租金
			bundle.putString("title", "租金");
			toActivityForResult(SelecterCategory.class, bundle, 19);
			break;
		case R.id.tv_address:
			showAddressPicker();
			break;
		case R.id.tv_more_demand:
			bundle.putInt("key", ProjectIntro.REMARKS);
			bundle.putString("content", moreDemand);
			bundle.putString("title", "备注");
			bundle.putString("hint", "输入您更多的需求，限200字以内");
			// The edited remarks come back in onActivityResult under 58.
			toActivityForResult(ProjectIntro.class, bundle, 58);
			break;
		case R.id.tv_call_galrania:
			ShowCallDialog();
			break;
		default:
			break;
		}
	}

	
	
	/**
	 * 条件具备
	 */
	private boolean isFilled() {
		// Requires size, rent, contact name, phone, code and a picked district; remarks and circle
		// may be empty. Only when every required value is present are they copied into
		// entrustFindShopInfo.
		String shop_area = tv_shop_area.getText().toString().trim();
		String monthly_rent = tv_monthly_rent.getText().toString().trim();
		String linkman = et_linkman.getText().toString().trim();
		String linkman_tel = et_linkman_tel.getText().toString().trim();
		String verify_code = et_verify_code.getText().toString().trim();
		boolean isTrue = true;
		// 所有信息都不能为空
		if (TextUtils.isEmpty(shop_area) || TextUtils.isEmpty(monthly_rent) || TextUtils.isEmpty(linkman) || TextUtils.isEmpty(linkman_tel) || TextUtils.isEmpty(verify_code) || TextUtils.isEmpty(storeArea)) {
			showToast(mContext, "请将信息填写完整");
			isTrue = false;
		}else {
			// The city comes from the app-wide current city, not from the form.
			entrustFindShopInfo.setCity(MobileApplicationContext.currentCity);
			entrustFindShopInfo.setStoreCircle(storeCircle);
			// The picked district is sent in the country field.
			entrustFindShopInfo.setCountry(storeArea);
			entrustFindShopInfo.setMobile(linkman_tel);
			entrustFindShopInfo.setValidatecode(verify_code);
			entrustFindShopInfo.setLinkman(linkman);
			entrustFindShopInfo.setRemarkInfo(moreDemand);
		}
		return isTrue;
	}

	/**
	 * 资料上传
	 */
	private void publishShop() {
		// Sends the prepared request silently under "StoreDelegate"; the result arrives in
		// onActionCompleted.
		CommonAction action = new CommonAction(mContext, "StoreDelegate", "");
		action.setMethodType(3);
		action.setSilent(true);
		action.setOnActionListener(this);
		action.trade(entrustFindShopInfo, entrustFindShopInfo);
	}

	
	/**
	 * 获取街区
	 */
	private void getStoreCircl() {
		// The request carries only the current city, and the same object receives the district
		// list.
		storeCircleInfo.setCity(MobileApplicationContext.currentCity);
		CommonAction action = new CommonAction(mContext, "GetStoreCircleApi", "获取数据中");
		action.setSilent(true);
		action.setOnActionListener(this);
		action.trade(storeCircleInfo, storeCircleInfo);
	}
	
	
	/**
	 * 发送短信
	 */
	private void getVercode() {
		String mobile = et_linkman_tel.getText().toString().trim();
		// Only an 11-digit number starting with 13, 15, 17 or 18 passes. A 10-digit number, or one
		// starting with 12, gets the invalid-number toast and nothing is sent.
		if (mobile.matches("^(13|15|17|18)[0-9]{9}$")) {
			//启动短信发送定时服务。
			CodeTimerService.setHandler(mHandle);//在启动发送验证码的服务时，设置一个Handle，处理定时显示；
			// The timer service is started before the SMS request is issued, whatever its outcome.
			mContext.startService(new Intent(mContext, CodeTimerService.class));
			
			sendSmsInfo.setMobile(mobile);
			sendSmsInfo.setType(2);
			CommonAction action = new CommonAction(mContext, "SendNote", "发送中");
			action.setMethodType(2);
			action.setOnActionListener(this);
			action.trade(sendSmsInfo, sendSmsInfo);
		}
		else{
			showToast(mContext, "非法的手机号码，请检查！");
		}

	}

	@Override
	public void onActionCompleted(Action action, int resCode) {
		super.onActionCompleted(action, resCode);
		if ("StoreDelegate".equals(action.getCmdtype())) {// 委托找铺
			// The form is reset only on success, but the server message is shown either way.
			if(resCode == 0) {
				clearData();;
			}
			showToast(mContext, entrustFindShopInfo.getMsg());
		} else  if ("SendNote".equals(action.getCmdtype())) {// 发送验证码
			if (resCode == 0) {
				showToast(mContext, "验证码发送成功，请注意查收！");
			}
			else {
				showToast(mContext, "验证码发送失败！");
			}
		}
		else if ("GetStoreCircleApi".equals(action.getCmdtype())) {
			if (resCode == 0) {
				lstStoreCircleInfo.clear();
				// Replaces the list reference with the districts from the response, which is where
				// showAddressPicker reads them.
				lstStoreCircleInfo = storeCircleInfo.getLstCity();
			}
		}
	}

	private void clearData() {
		// Resets the visible fields and the district, circle and remarks state so that isFilled
		// fails until the form is filled again. The area and rent indexes already set in
		// entrustFindShopInfo are left as they are.
		sv_detail.scrollTo(0, 0);
		tv_address.setText("");
		tv_shop_area.setText("");
		tv_monthly_rent.setText("");
		tv_more_demand.setText("");
		et_linkman.setText("");
		et_linkman_tel.setText("");
		et_verify_code.setText("");
		storeArea = "";
		storeCircle = "";
		moreDemand = "";
	}
	
	private void showAddressPicker() {
		// Builds two parallel lists for the two-column picker. Index 0 in both is the 不限 entry
		// with no circles, and index i+1 holds district i. Each circle list also starts with 不限.
		// For district A with circles c1 and c2, and district B with none, this gives [不限, A, B]
		// and [[], [不限, c1, c2], [不限]].
		if (lstStoreCircleInfo != null && lstStoreCircleInfo.size() > 0) {
			ArrayList<String> lstShopArea = new ArrayList<>();
			ArrayList<ArrayList<String>> lstShopCircle = new ArrayList<>();
			List<StoreCircleInfo> lstStoreCircleInfo_tmp;//街区信息
			List<StoreCircleInfo> stores = lstStoreCircleInfo;
			ArrayList<String> lstcircles_tmp;
			StoreCircleInfo shopArea_tmpStoreCircleInfo;
			StoreCircleInfo storeCircleInfo_tmp;

			int shopAreaSize = stores.size();
			
			lstShopArea.add("不限");

			//追加第一页数据为不限
			lstShopCircle.add(new ArrayList());
			
			for (int x = 0; x < shopAreaSize; x++) {

				shopArea_tmpStoreCircleInfo = stores.get(x);
				lstShopArea.add(shopArea_tmpStoreCircleInfo.getCountry());
				lstStoreCircleInfo_tmp = shopArea_tmpStoreCircleInfo.getLstCity();
				lstcircles_tmp = new ArrayList<String>();
				int storeCircleInfoSize = lstStoreCircleInfo_tmp.size();
				//追加第二页数据为不限
				lstcircles_tmp.add("不限");
				for (int y = 0; y < storeCircleInfoSize; y++) {
					storeCircleInfo_tmp = lstStoreCircleInfo_tmp.get(y);
					lstcircles_tmp.add(storeCircleInfo_tmp.getCirclename());
				}
				lstShopCircle.add(lstcircles_tmp);
			}
			 AddressPicker picker = new AddressPicker(this,lstShopArea,lstShopCircle);
             picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
				@Override
				public void onAddressPicked(String areaItem,String circleItem){
					storeArea = areaItem;
					storeCircle = circleItem;
					// An "any" or blank circle shows only the district and sends an empty circle.
					// Otherwise the label reads "district-circle".
					if ("不限".equals(circleItem) || "".equals(circleItem)) {
						tv_address.setText(areaItem);
						storeCircle = "";//不限街区传空字符
					}else {
						tv_address.setText(areaItem + "-" + circleItem);
					}
				}
			});
             picker.show();
		} else {
			// Shown when the district list has not loaded or came back empty.
			showToast(mContext, "数据初始化失败");
		}
	}
	
	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		// The switch is on the result code arg1, so each called screen must return 18, 19 or 58 as
		// its result code. The index "pos" is stored as text, so pos 2 becomes "2".
		if (arg2 != null) {
			Bundle bundle = arg2.getExtras();
			if (bundle != null) {
				switch (arg1) {
				case 18:
					tv_shop_area.setText(bundle.getString("value"));
					entrustFindShopInfo.setStoreArea(bundle.getInt("pos") + "");
					break;
				case 19:
					tv_monthly_rent.setText(bundle.getString("value"));
					entrustFindShopInfo.setMonthlyRent(bundle.getInt("pos") + "");
					break;
				case 58:
					moreDemand = bundle.getString("content");
					tv_more_demand.setText(moreDemand);
					break;
				}
			}
		}
	}

	/**
	 * 显示打电话窗口
	 */
	private void ShowCallDialog() {
		// A new dialog is built on every call and kept in the dialog field so either button can
		// dismiss it and clear the reference.
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double, null);
		dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);

		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
		TextView tv_no = (TextView) view.findViewById(R.id.tv_no);

		tv_content.setText("是否呼叫0000-55501234");
		tv_yes.setText("呼叫");
		tv_no.setText("取消");
		tv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
			}
		});

		tv_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The guard ignores taps once the dialog has been dismissed.
				if (dialog != null && dialog.isShowing()) {
					//判断权限
					SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CALL_PHONE,new CheckRequestPermissionListener() {
						@Override
						public void onPermissionOk(Permission permission) {
							Intent tel = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0000-55501234"));
							startActivity(tel);
						}

						@Override
						public void onPermissionDenied(Permission permission) {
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

}
