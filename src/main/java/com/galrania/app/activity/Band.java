/*
 * Shows a paged brand list that can be filtered, sorted and searched, and opens a detail screen
 * for the tapped row. One BandTwoInfo object is both request and response. Selector screens, sort
 * buttons, the search box and a location fix write filters into it. getBandList sends it with the
 * current page and keyword, and onActionCompleted appends its returned list to lstInfo, which
 * backs the adapter. Every filter, sort or search change clears lstInfo and restarts at page 1.
 * The keyboard listener shows a search popup sized to the space left above the keyboard.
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
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.adapter.BandTwoAdapter;
import com.galrania.app.bean.BandTwoInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.function.BaiDuLocation;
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

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 品牌列表进入
 */
@ContentView(R.layout.act_brand)
public class Band extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.et_search)
	private EditText et_search;
	@ViewInject(R.id.iv_clear)
	private ImageView iv_clear;
	@ViewInject(R.id.lv_band)
	private XListView lv_band;
	@ViewInject(R.id.tv_Veracity)
	private TextView tv_Veracity;
	@ViewInject(R.id.tv_attention)
	private TextView tv_attention;
	@ViewInject(R.id.tv_update_time)
	private TextView tv_update_time;
	@ViewInject(R.id.line)
	private View line;
	@ViewInject(R.id.iv_attention)
	private ImageView iv_attention;
	@ViewInject(R.id.iv_update_time)
	private ImageView iv_update_time;
	@ViewInject(R.id.tv_number)
	private TextView tv_number;// 已加载数量
	@ViewInject(R.id.iv_map)
	private ImageView iv_map;
	@ViewInject(R.id.tv_city)
	private TextView tv_city;
	@ViewInject(R.id.tv_type)
	private TextView tv_type;
	@ViewInject(R.id.tv_area)
	private TextView tv_area;
	@ViewInject(R.id.ll_city)
	private LinearLayout ll_city;
	@ViewInject(R.id.ll_type)
	private LinearLayout ll_type;
	@ViewInject(R.id.ll_area)
	private LinearLayout ll_area;
	@ViewInject(R.id.ll_head)
	private LinearLayout ll_head;
	@ViewInject(R.id.ll_attention)
	private LinearLayout ll_attention;
	@ViewInject(R.id.ll_update_time)
	private LinearLayout ll_update_time;
	private Context mContext;
	private BandTwoAdapter bandAdapter;
	/**
	 * Reused for every request: it keeps the chosen filters between calls and receives each page's
	 * results in getLstBandTwoInfo.
	 */
	private BandTwoInfo info = new BandTwoInfo();
	/**
	 * Shared with bandAdapter and grows page by page, so it must be cleared before requesting page
	 * 1 again.
	 */
	private List<BandTwoInfo> lstInfo = new ArrayList<BandTwoInfo>();
	private int page = 1;// 当前页
	private SearchPopWindow searchPop;
	private BaiDuLocation baiDuLocation;
	private CustomDialog dialog;
	String keyword = "";// 搜索关键字
	/**
	 * Until a request succeeds, requests show the loading dialog; after the first success every
	 * request runs silently.
	 */
	boolean isFirst = true;
	boolean isActive = true;// 当前页面是否可见
	/**
	 * Only the dialog's confirm button sets this, so location callbacks that arrive before that
	 * are ignored.
	 */
	boolean isLocate = false;// 是否是定位
	private Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData sends the first list request before initView injects the views and creates the
		// adapter that onActionCompleted uses.
		initData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		et_search.setCursorVisible(false);// 打开页面时隐藏光标
		// isActive gates the keyboard popup so it only opens while this screen is in the
		// foreground.
		isActive = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActive = false;
	}

	void initData() {
		mContext = this;
		baiDuLocation = BaiDuLocation.getIntance(mContext);
		baiDuLocation.setOnLocResultListener(new BaiDuLocation.OnLocationListener() {

			@Override
			public void getProvince(String province, String city, double latitude, double longitude) {
				// The fixed province replaces the region filter, and the list reloads from page 1;
				// tv_city is not updated here.
				if (isLocate) {
					info.setProvince(province);
					getList();
				}
			}
		});
		// The first request uses a fresh info: page 1, empty keyword and no sort type set.
		getBandList();
	}

	void initView() {
		// Fills every @ViewInject field, so it must run before any of those views is touched
		// below.
		ViewUtils.inject(this);
		searchPop = new SearchPopWindow(mContext, et_search);// 搜索框下拉框
		bandAdapter = new BandTwoAdapter(mContext, lstInfo);
		lv_band.setAdapter(bandAdapter);
		lv_band.setPullLoadEnable(true);
		lv_band.setPullRefreshEnable(true);
		lv_band.setXListViewListener(this);
		lv_band.setOnItemClickListener(this);
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only toggles the clear icon; keyword changes only on a search action or on the
				// clear button.
				if (s.length() > 0) {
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
		et_search.setOnEditorActionListener(editorListener);
		// 软件盘状态
		SoftKeyBoardListener.setListener(this, softKeyBoardChangeListener);
	}

	@OnClick({ 2131165363, 2131165478, 2131165433, 2131165655, 2131165435, 2131165477, 2131165432, 2131165296,
			2131165366, 2131165391 })
	public void onClick(View arg0) {
		// Each sort button grays all three sort controls with setColor, marks itself red, sets
		// orderbytype ("1" attention, "0" update time, "2" veracity) and reloads from page 1.
		switch (arg0.getId()) {
		case R.id.iv_back:
			finishActivity();
			break;
		case R.id.iv_clear:// 清除搜索文字
			et_search.setText("");
			keyword = "";
			break;
		case R.id.iv_map:// 弹出定位信息
			ShowDialog();
			break;
		case R.id.ll_attention:// 关注排序
			setColor();
			tv_attention.setTextColor(mContext.getResources().getColor(R.color.red));
			iv_attention.setImageResource(R.drawable.ic_low_pre);
			// Clearing first lets the response append to an empty list, and setting the adapter
			// again puts the view back on the cleared data.
			lstInfo.clear();
			info.setOrderbytype("1");
			page = 1;
			getBandList();
			lv_band.setAdapter(bandAdapter);
			break;
		case R.id.ll_update_time:// 更新时间
			setColor();
			tv_update_time.setTextColor(mContext.getResources().getColor(R.color.red));
			iv_update_time.setImageResource(R.drawable.ic_low_pre);
			lstInfo.clear();
			info.setOrderbytype("0");
			page = 1;
			getBandList();
			lv_band.setAdapter(bandAdapter);
			break;
		case R.id.tv_Veracity:// 诚信排序
			setColor();
			tv_Veracity.setTextColor(mContext.getResources().getColor(R.color.red));
			lstInfo.clear();
			info.setOrderbytype("2");
			page = 1;
			getBandList();
			lv_band.setAdapter(bandAdapter);
			break;
		case R.id.ll_city: {// 拓展区域
			Bundle bundle = new Bundle();
			bundle.putInt("key", SelecterCategory.EXPANDING);
			bundle.putString("title", "拓展区域");
			// onActivityResult switches on the result code, not on this request code, so each
			// selector must return 7, 5 or 11 as its result code.
			toActivityForResult(SelecterCategory.class, bundle, 7);
			break;
		}
		case R.id.ll_type: {// 品牌业态
			Bundle bundle = new Bundle();
			bundle.putInt("key", SelecterYetai.YETAI);
			bundle.putString("title", "品牌业态");
			toActivityForResult(SelecterYetai.class, bundle, 5);
			break;
		}
		case R.id.ll_area: {// 面积
			Bundle bundle = new Bundle();
			bundle.putInt("key", SelecterCategory2.DEMANDAREA);
			bundle.putString("title", "需求面积");
			toActivityForResult(SelecterCategory2.class, bundle, 11);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 页面回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int arg1, Intent data) {
		super.onActivityResult(requestCode, arg1, data);
		// value stays "" when the result carries no extras.
		String value = "";
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				value = bundle.getString("value");
			}
			switch (arg1) {
			case 5:
				String bigValue = bundle.getString("bigValue");
				String smallValue = bundle.getString("smallValue");
				String bigYetai = bundle.getString("bigYetai");
				String smallYetai = bundle.getString("smallYetai");
				// An empty or "全部" sub-type filters by top-level type only; a top-level "全部" also
				// clears byt and restores the placeholder label.
				if ("全部".equals(smallYetai) || "".equals(smallYetai)) {
					tv_type.setText(bigYetai);
					if ("全部".equals(bigYetai)) {
						tv_type.setText("品牌业态");
						info.setByt("");
					} else {
						info.setByt(bigValue);
					}
					info.setSyt("");// 品牌业态
				} else {
					tv_type.setText(smallYetai);
					info.setByt(bigValue);
					info.setSyt(smallValue);// 品牌业态
				}
				break;
			case 7:
				// An empty region counts as nationwide, and "全国" is sent as the province.
				if (value.length() == 0) {
					value = "全国";
				}
				tv_city.setText(value);
				info.setProvince(value);// 拓展区域
				break;
			case 11:// 面积
				if (bundle != null) {
					String small = bundle.getString("small");// 自定义里的小面积
					String big = bundle.getString("big");// 自定义里的大面积
					// A custom range sets the label to "small-big㎡", with big as the upper bound
					// (area) and small as the lower bound (arealow).
					if (small != null) {// 自定义面积
						tv_area.setText(small + "-" + big + "㎡");
						info.setArea(big);// 面积
						info.setArealow(small);// 面积
					} else {
						if (value.length() != 0 && !"全部".equals(value)) {
							// Example: "50-100㎡" becomes "50-100", then {"50","100"}, so arealow
							// is 50 and area is 100. A single number such as "500" is an upper
							// limit when pos is 1 and a lower limit otherwise.
							String sss = value.split("㎡")[0];
							String[] aa = sss.split("-");
							if (aa.length == 2) {
								String high = aa[1];
								String low = aa[0];
								info.setArea(high);// 面积
								info.setArealow(low);// 面积
							} else {// 没有"-"的情况
								if (bundle.getInt("pos") == 1) {// 最高
									info.setArea(sss);// 面积
									info.setArealow("");// 面积
								} else {// 最低
									info.setArealow(sss);// 面积
									info.setArea("");// 面积
								}
							}
							tv_area.setText(value);
						} else {
							tv_area.setText("需求面积");
							info.setArea("");// 面积
							info.setArealow("");// 面积
						}
					}
				}
				break;
			default:
				break;
			}
			// Any non-null result reloads the list, even for a result code that matched no case.
			getList();
		}
	}

	/**
	 * 更新列表
	 */
	private void getList() {
		// Every filter, location and search change comes through here so paging restarts cleanly.
		lstInfo.clear();
		page = 1;
		getBandList();
		lv_band.setAdapter(bandAdapter);
	}

	/**
	 * Only resets the three sort controls; the caller then highlights the chosen one.
	 */
	private void setColor() {
		tv_attention.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
		iv_attention.setImageResource(R.drawable.ic_low_nor);
		tv_update_time.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
		iv_update_time.setImageResource(R.drawable.ic_low_nor);
		tv_Veracity.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
	}

	/**
	 * 获取品牌二级列表
	 */
	private void getBandList() {
		// Clearing the previous response ensures onActionCompleted appends only this page; pages
		// hold 20 items.
		info.getLstBandTwoInfo().clear();
		info.setPageindex(page);
		info.setPagesize(20);
		info.setKeywords(keyword);
		// The command type "infocomlist" is what onActionCompleted matches; trade gets info as
		// both request and response.
		CommonAction action = new CommonAction(this, "infocomlist", "获取中");
		if (!isFirst) {
			action.setSilent(true);// 是否显示加载框
		}
		action.setOnActionListener(this);
		action.trade(info, info);
	}

	@Override
	public void onActionCompleted(Action action, int resCode) {
		super.onActionCompleted(action, resCode);
		if ("infocomlist".equals(action.getCmdtype())) {
			// Both pull indicators stop whether or not the request succeeded.
			onLoad();
			if (resCode == 0) {
				isFirst = false;
				lstInfo.addAll(info.getLstBandTwoInfo());
				bandAdapter.notifyDataSetChanged();
				// The count comes from the adapter, so after three full pages it shows 60.
				tv_number.setText("已加载" + bandAdapter.getCount() + "个项目");
			} else if (page > 1) {
				// On failure after page 1, page steps back so the next load-more asks for the same
				// page again.
				page--;
			}
		}
	}

	@Override
	public void onRefresh() {
		// After the 100 ms delay the list is emptied and redrawn before page 1 is requested, so
		// stale rows are not shown.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				lstInfo.clear();
				bandAdapter.notifyDataSetChanged();
				page = 1;
				getBandList();
			}
		}, 100);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// page is raised before the request and lowered again if the request fails.
				page++;
				getBandList();
			}
		}, 100);
	}

	private void onLoad() {
		lv_band.stopRefresh();
		lv_band.stopLoadMore();
		Date dt = new Date();
		DateFormat df = DateFormat.getInstance();
		String time = df.format(dt);
		// The refresh header shows when the last response arrived, formatted by the default
		// locale.
		lv_band.setRefreshTime(time);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The row position is shifted down by one to index lstInfo, so position 1 maps to
		// lstInfo.get(0).
		BandTwoInfo info = lstInfo.get(arg2 - 1);
		int id = info.getId();
		Intent intent = new Intent(this, BandDetial.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * dialog 位置
	 */
	private void ShowDialog() {
		// The dialog field holds the open dialog; both buttons act only while it is showing, then
		// dismiss it and set the field to null.
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double, null);
		dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);
		dialog.setCanceledOnTouchOutside(false);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
		TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
		tv_content.setText("是否定位到当前位置");
		tv_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
						dialog = null;
					}
				}
			}
		});
		tv_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					if (dialog.isShowing()) {
						// isLocate must be true before location starts, or the province callback
						// registered in initData would ignore the result.
						isLocate = true;
						baiDuLocation.startLocation();
						dialog.dismiss();
						dialog = null;
					}
				}
			}
		});
		dialog.show();
	}

	/************************************** 软盘 监听 ********************************************/
	// 监听软盘输入状态
	SoftKeyBoardListener.OnSoftKeyBoardChangeListener softKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

		@Override
		public void keyBoardShow(int height) {
			if (isActive) {
				et_search.setCursorVisible(true);// 输入框的光标
				// 弹出搜索的浮层,屏幕高度 - 状态栏高度 - 头部高度 - 软键盘高度
				int screen_height = ScreenUtils.getScreenHeight(mContext);
				int status_nav = ScreenUtils.getStatusHeight(mContext);
				int listView_nav = ll_head.getHeight();
				int keyBoard_height = height;
				// Example: a 1920 screen minus a 60 status bar, a 200 header and an 800 keyboard
				// gives a 860 popup height.
				int pop_height = screen_height - status_nav - listView_nav - keyBoard_height;
				searchPop.showPopupWindow(pop_height, line);// 显示搜索框弹出的框
			}
		}

		@Override
		public void keyBoardHide(int height) {
			// Hiding does not check isActive, so the popup and cursor are removed even while the
			// screen is paused.
			et_search.setCursorVisible(false);
			searchPop.hidePopWindow();// 隐藏搜索框弹出的浮层
		}
	};
	// 搜索监听
	TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
			boolean res = false;
			if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
				KeyBoardUtils.closeKeybord(et_search, mContext);
				// 获取关键字
				keyword = et_search.getText().toString().trim();
				if (keyword.length() > 0) {
					searchPop.saveSearchHistory(keyword);
					searchPop.hidePopWindow();
					getList(); // 按关键字刷新列表
				} else {
					showToast(mContext, "请输入关键字");
				}
				res = true;
			}
			// Only the search action is consumed; other editor actions return false and keep their
			// default handling.
			return res;
		}
	};
}
