/*
 * Shows a paged list of franchise brands that can be narrowed by keyword, brand category, region,
 * investment budget or current location, and reordered by attention, update time or verified
 * status. Every filter is written into the one shared JoinTwoInfo request object. Most changes end
 * in getList, which empties lstInfo, goes back to page 1 and calls getBandList to send the
 * BrandJoinList request. onActionCompleted appends the returned page to lstInfo and refreshes the
 * adapter, while pull-to-refresh and load-more reuse the same request with the page reset or
 * advanced. Picker screens return their choices through onActivityResult, and the soft-keyboard
 * listener shows or hides the search-history popup.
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
import com.galrania.app.adapter.JoinTwoAdapter;
import com.galrania.app.bean.JoinTwoInfo;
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
  * 加盟列表
  */
@ContentView(R.layout.act_brand)
public class Join extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_city)
	private TextView tv_city;
	@ViewInject(R.id.tv_type)
	private TextView tv_type;
	@ViewInject(R.id.tv_area)
	private TextView tv_area;
	@ViewInject(R.id.tv_attention)
	private TextView tv_attention;
	@ViewInject(R.id.tv_update_time)
	private TextView tv_update_time;
	@ViewInject(R.id.tv_Veracity)
	private TextView tv_Veracity;
	@ViewInject(R.id.iv_map)
	private ImageView iv_map;
	@ViewInject(R.id.lv_band)
	private XListView lv_band;
	@ViewInject(R.id.tv_number)
	private TextView tv_number;
	@ViewInject(R.id.iv_attention)
	private ImageView iv_attention;
	@ViewInject(R.id.iv_update_time)
	private ImageView iv_update_time;
	@ViewInject(R.id.ll_update_time)
	private LinearLayout ll_update_time;
	@ViewInject(R.id.ll_type)
	private LinearLayout ll_type;
	@ViewInject(R.id.ll_area)
	private LinearLayout ll_area;
	@ViewInject(R.id.ll_city)
	private LinearLayout ll_city;
	@ViewInject(R.id.ll_attention)
	private LinearLayout ll_attention;
	@ViewInject(R.id.ll_head)
	private LinearLayout ll_head;
	@ViewInject(R.id.et_search)
	private EditText et_search;
	@ViewInject(R.id.iv_clear)
	private ImageView iv_clear;
	@ViewInject(R.id.line)
	private View line;
	/** 加盟信息二级页 */
	private JoinTwoAdapter joinAdapter;
	private Context mContext;
	/**
	 * Request object shared by every query: it carries the current filters, sort order and paging
	 * between calls and also receives each response's items in getLstJoinInfo, so filters persist
	 * across refreshes and pages.
	 */
	private JoinTwoInfo info = new JoinTwoInfo();
	/**
	 * Items shown by joinAdapter; it accumulates pages and is cleared whenever the query restarts
	 * from page 1.
	 */
	private List<JoinTwoInfo> lstInfo = new ArrayList<JoinTwoInfo>();
	/**
	 * Page index sent with the next request; starts at 1, is advanced by load-more and is stepped
	 * back on a failed load-more.
	 */
	private int page = 1; //分页
	/**
	 * Sent with every request; it changes only when a search is submitted or the clear button is
	 * tapped, not on each text change.
	 */
	String keyword = ""; 		//关键词
	//弹出框
	private SearchPopWindow searchPop;
	//首次加载时显示加载提示
	boolean isFirst = true;
	//页面是否活动
	boolean isActive = true;
	//是否需要地图定位
	boolean isLocate = false;
	/**
	 * Runs the refresh and load-more work on the main thread after a 100 ms delay.
	 */
	private Handler mHandler = new Handler();
	private CustomDialog dialog;
	//百度定位(获取当前经纬度、省份)
	private BaiDuLocation baiDuLocation;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets up location and starts the first list request, then binds views and listeners.
		initData();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Closes any search-history popup still open when returning to this screen; isActive then
		// lets keyBoardShow open it again.
		searchPop.hidePopWindow();
		isActive = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Cleared while paused so keyBoardShow ignores keyboard events until onResume.
		isActive = false;
	}
	
	void initData(){
		mContext = this;
		baiDuLocation = BaiDuLocation.getIntance(mContext);
		baiDuLocation.setOnLocResultListener(new BaiDuLocation.OnLocationListener() {
			@Override
			public void getProvince(String Province, String City, double lat, double lng) {
				// Location results are ignored until the user confirms the map dialog; isLocate is
				// never reset, so every later callback also replaces the city filter and restarts
				// the list.
				if (isLocate) {
					info.setCity(City);
					getList();
				}
			}
		});
		// The first page loads while isFirst is still true, so this request shows the loading
		// message.
		getBandList();
	}
	
	void initView(){
		ViewUtils.inject(this);
		// The popup is tied to et_search and stores the search history saved on submit.
		searchPop = new SearchPopWindow(mContext, et_search);
		tv_city.setText("加盟区域");
		tv_area.setText("投资预算");
		joinAdapter = new JoinTwoAdapter(mContext, lstInfo);
		lv_band.setAdapter(joinAdapter);
		// Both pull gestures are enabled; onRefresh and onLoadMore are reached through the
		// listener set below.
		lv_band.setPullLoadEnable(true);
		lv_band.setPullRefreshEnable(true);
		lv_band.setXListViewListener(this);
		lv_band.setOnItemClickListener(this);
		SoftKeyBoardListener.setListener(this, softKeyBoardChangeListener);
		et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button is visible only while the field has text.
				if (s.length()>0) {
					iv_clear.setVisibility(View.VISIBLE);
				}else {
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
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard search action is handled; returning false for other actions
				// leaves them to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					KeyBoardUtils.closeKeybord(et_search, mContext);
					keyword = et_search.getText().toString().trim();
					// Empty or whitespace-only input shows a toast and does not reload, although
					// keyword has already been set to the empty string and the next request uses
					// it.
					if (keyword.length()>0) {
						searchPop.saveSearchHistory(keyword);
						searchPop.hidePopWindow();
						getList();
					}else {
						showToast(mContext,"请输入关键字");
					}
					return true;
				}
				return false;
			}
		});
	}
	
	@OnClick({R.id.iv_back,R.id.iv_map,R.id.ll_city,R.id.ll_type,
				R.id.ll_update_time,R.id.ll_attention,R.id.ll_area,R.id.tv_Veracity,
				R.id.iv_clear,2131165296})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.iv_clear:// 清除内容
			// Clears the field and keyword without reloading; the unfiltered list arrives with the
			// next request.
			et_search.setText("");
			keyword = "";
			break;
		case R.id.iv_back:
			finishActivity();
			break;
		case R.id.iv_map:
			ShowDialog();
			break;
		case R.id.ll_city:
			// Picker screens are opened for a result; their answers come back in onActivityResult.
			Bundle bundle = new Bundle();
			bundle.putInt("key",SelecterCategory.EXPANDING);
			bundle.putString("title","加盟区域");
			toActivityForResult(SelecterCategory.class, bundle,7);
			break;
		case R.id.ll_attention:
			// Each sort control resets all three highlights, marks the tapped one, then restarts
			// paging from page 1 with the new order.
			setColor();
			tv_attention.setTextColor(mContext.getResources().getColor(R.color.red));
			iv_attention.setImageResource(R.drawable.ic_low_pre);
			lstInfo.clear();
			// Sorting by attention uses order type 1 and drops the verified-only filter.
			info.setIsVeracity("");
			info.setOrderbytype("1");
			page=1;
			getBandList();
			lv_band.setAdapter(joinAdapter);
			break;
		case R.id.ll_update_time:
			setColor();
			tv_update_time.setTextColor(mContext.getResources().getColor(R.color.red));
			iv_update_time.setImageResource(R.drawable.ic_low_pre);
			lstInfo.clear();
			info.setIsVeracity("");
			info.setOrderbytype("0");
			page=1;
			getBandList();
			lv_band.setAdapter(joinAdapter);
			break;
		case R.id.tv_Veracity:
			setColor();
			tv_Veracity.setTextColor(mContext.getResources().getColor(R.color.red));
			lstInfo.clear();
			// The verified filter keeps update-time order 0 but asks only for verified entries;
			// the other two sort controls clear this flag.
			info.setOrderbytype("0");
			info.setIsVeracity("1");
			page=1;
			getBandList();
			lv_band.setAdapter(joinAdapter);
			break;
		case R.id.ll_area:
			Bundle bundle2 = new Bundle();
			bundle2.putInt("key",SelecterCategory2.BUDGET);
			bundle2.putString("title","投资预算");
			toActivityForResult(SelecterCategory2.class, bundle2,13);
			break;
		case R.id.ll_type:
			Bundle bundletype = new Bundle();
			bundletype.putInt("key", SelecterYetai.YETAI);
			bundletype.putString("title", "品牌业态");
			toActivityForResult(SelecterYetai.class, bundletype, 5);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// value stays empty when no extras came back; the region case then falls back to the
		// nationwide label.
		String value="";
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				value = bundle.getString("value");
			}
			// The picker's resultCode chooses the branch: 5 for brand category, 7 for region, 13
			// for budget.
			switch (resultCode) {
			// 品牌业态
			case 5:
				String bigValue = bundle.getString("bigValue");
				String smallValue = bundle.getString("smallValue");
				String bigYetai = bundle.getString("bigYetai");
				String smallYetai = bundle.getString("smallYetai");
				// A specific sub-category sets both levels; an empty or all-categories sub-choice
				// falls back to the top level, and all-categories at the top level clears both
				// filters and restores the default label.
				if (!"全部".equals(smallYetai) && !"".equals(smallYetai)) {
					tv_type.setText(smallYetai);
					info.setByt(bigValue);
					info.setSyt(smallValue);
				} else {
					tv_type.setText(bigYetai);
					if ("全部".equals(bigYetai)) {
						tv_type.setText("品牌业态");
						info.setByt("");
					} else {
						info.setByt(bigValue);
					}
					info.setSyt("");
				}
				break;
			// 加盟区域
			case 7:
				// An empty choice is shown as nationwide and is still sent as the province filter.
				if (value.length() == 0) {
					value = "全国";
				}
				tv_city.setText(value);
				info.setProvince(value);
				break;
			// 投资预算
			case 13:
				if (bundle != null) {
					String smallMoney = bundle.getString("small");
					String bigMoney = bundle.getString("big");
					// A custom range comes back as separate small and big values, e.g. 10 and 50
					// display as 10-50万 and set min 10, max 50.
					if (smallMoney!=null) {
						tv_area.setText(smallMoney+"-"+bigMoney+"万");
						info.setMoneyMax(bigMoney);
						info.setMoneyMin(smallMoney);
					}else {
						// No choice, or the unlimited option, clears both budget limits.
						if(value.length()==0||"不限".equals(value)){
							tv_area.setText("投资预算");
							info.setMoneyMax("");
							info.setMoneyMin("");
						}else {
							// Preset labels are parsed by splitting: '10-20万' gives '10-20', then
							// min 10 and max 20.
							String money = value.split("万")[0];
							String[] moneys = money.split("-");
							if (moneys.length == 2) {
								String large = moneys[1];
								String small = moneys[0];
								info.setMoneyMax(large);
								info.setMoneyMin(small);
							}else {
								// A single number is a one-sided limit: pos 1 makes it the
								// maximum, any other pos the minimum, e.g. '50万' with pos 1 sends
								// max 50 and no min.
								int pos = bundle.getInt("pos");
								if (pos==1) {
									info.setMoneyMax(money);
									info.setMoneyMin("");
								}else {
									info.setMoneyMin(money);
									info.setMoneyMax("");
								}
							}
							tv_area.setText(value);
						}
					}
				}
				break;
			default:
				break;
			}
			// Any returned intent, even with an unhandled code, restarts the list with the updated
			// filters; a null intent leaves the list as it is.
			getList();
		}
	}
	
	/**
	 * Restarts the query: empties the shown items, returns to page 1 and requests with the current
	 * filters.
	 */
	private void getList() {
		lstInfo.clear();
		page = 1;
		getBandList();
		lv_band.setAdapter(joinAdapter);
	}
	
	/**赋初始颜色*/
	private void setColor() {
		// All three sort controls go back to gray before one is highlighted; tv_Veracity has no
		// arrow icon to reset.
		tv_attention.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
		iv_attention.setImageResource(R.drawable.ic_low_nor);
		tv_update_time.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
		iv_update_time.setImageResource(R.drawable.ic_low_nor);
		tv_Veracity.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
	}
	
	/**
     * 获取品牌列表
     */
    private void getBandList() {
    	// Empties the previous response so onActionCompleted appends only this page's items.
    	info.getLstJoinInfo().clear();
    	info.setPageindex(page);
    	// Page size is fixed at 20 items.
    	info.setPagesize(20);
    	info.setKeywords(keyword);
        CommonAction action = new CommonAction(this, "BrandJoinList", "获取中");
        // After the first successful load, requests run silently without the progress message.
        if (!isFirst) {
			action.setSilent(true);
		}
        action.setOnActionListener(this);
        // info is both request and response holder, so filters are read from and results written
        // into the same object.
        action.trade(info, info);
    }

    @Override
    public void onActionCompleted(Action action, int resCode) {
        super.onActionCompleted(action, resCode);
        if ("BrandJoinList".equals(action.getCmdtype())) {
            // Pull headers are stopped whatever the result.
            onLoad();
            if (resCode == 0) {
            	isFirst = false;
                // Success appends the new page, so load-more extends the list; paths that restart
                // the query empty lstInfo first.
                lstInfo.addAll(info.getLstJoinInfo());
                joinAdapter.notifyDataSetChanged();
                // Shows the adapter's count after appending, e.g. two pages of 20 read 40 items.
                tv_number.setText("已加载"+joinAdapter.getCount()+"个项目");
            } else if (page > 1) {
                page--;
            }
        }
    }
    
	@Override
	public void onRefresh() {
		// Empties the list on screen before asking for page 1 again.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lstInfo.clear();
				joinAdapter.notifyDataSetChanged();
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
				// page is increased before the request and is rolled back in onActionCompleted if
				// the request fails.
				page++;
				getBandList();
			}
		}, 100);
	}
	
    private void onLoad() {
    	lv_band.stopRefresh();
    	lv_band.stopLoadMore();
        Date now = new Date();
        // The refresh time uses the locale's short date and time style.
        DateFormat df = DateFormat.getInstance();
        String time = df.format(now);
        lv_band.setRefreshTime(time);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is one above the index in lstInfo, so position 1 maps to lstInfo's first
		// element.
		JoinTwoInfo info =lstInfo.get(position-1);
		int Id = info.getId();
		String shareUrl = info.getShareUrl();
		 Intent intent = new Intent(Join.this,JoinDetail.class);
         Bundle bundle = new Bundle();
         // The detail screen receives the item id and share URL.
         bundle.putInt("id", Id);
         bundle.putString("shareUrl", shareUrl);
         intent.putExtras(bundle);
         startActivity(intent);
	}
	
	/** 弹出框显示关闭 */
	SoftKeyBoardListener.OnSoftKeyBoardChangeListener softKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
		@Override
		public void keyBoardShow(int height) {
			// The history popup fills the space between header and keyboard: e.g. a 1920 screen
			// minus a 60 status bar, a 150 header and an 800 keyboard gives 910.
			if (isActive) {
				et_search.setCursorVisible(true);
				// 键盘显示
				int screenHeight = ScreenUtils.getScreenHeight(mContext);// 获取屏幕的高度
				int Statusheight = ScreenUtils.getStatusHeight(mContext);// 通知栏高度
				int headHeight = ll_head.getHeight();
				int popupheight = screenHeight - Statusheight - headHeight - height;
				// The popup is anchored to line.
				searchPop.showPopupWindow(popupheight, line);
			}
		}
		@Override
		public void keyBoardHide(int height) {
			// 键盘隐藏
			et_search.setCursorVisible(false);
			// Hiding the keyboard closes the popup even while the screen is inactive.
			searchPop.hidePopWindow();
		}
	};
	
	/** 对话框 */
	private void ShowDialog(){
		// Only the confirm button turns on isLocate and starts location, whose callback then
		// reloads the list; both buttons dismiss the dialog.
		View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_double,null);
		dialog = new CustomDialog(mContext, inflate, CustomDialog.DIALOG_TYPE_NORMAL);
		// Touches outside do not close it, so one of the two buttons must be used.
		dialog.setCanceledOnTouchOutside(false);
		((TextView)inflate.findViewById(R.id.tv_content)).setText("是否定位到当前位置");
		TextView tv_yes = (TextView) inflate.findViewById(R.id.tv_yes);
		TextView tv_no = (TextView) inflate.findViewById(R.id.tv_no);
		tv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
    				dialog.dismiss();
    				// dialog is nulled after dismissal; ShowDialog builds a new one on each call.
    				dialog = null;
    			}
			}
		});
		tv_yes.setOnClickListener(new View.OnClickListener() {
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
}
