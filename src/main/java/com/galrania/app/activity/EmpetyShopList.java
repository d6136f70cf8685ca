/*
 * Shows a pull-to-refresh, paged list of shops for one project and opens EmptyShopH5 for a tapped
 * row. getMyEmptyShop fetches each page through a silent CommonAction that fills the shared
 * moreEmptyShopInfo. onActionCompleted appends that object's lstInfo to lstEmptyShop, which is the
 * list the adapter displays. The page field tracks the last page requested: refresh clears the
 * list and resets it to 1, load-more increments it, and a failed request rolls it back. The
 * project fields taken from the intent are passed unchanged to the detail screen.
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.adapter.EmptyShopListAdapter;
import com.galrania.app.bean.MoreEmptyShopInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 城市空铺
 */
@ContentView(R.layout.act_emptyshoplist)
public class EmpetyShopList extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.lv_emptyshop)
	private XListView lv_emptyshop;
	/**
	 * Serves as both request and response for every fetch. Its lstInfo holds only the latest page
	 * and is cleared before each call.
	 */
	private MoreEmptyShopInfo moreEmptyShopInfo = new MoreEmptyShopInfo();
	private EmptyShopListAdapter emptyShopListAdapter;
	private List<MoreEmptyShopInfo> lstEmptyShop = new ArrayList<MoreEmptyShopInfo>();
	int projId;
	String projName;
	String ImgUrl;
	String passengerNum;
	/**
	 * One-based index of the page most recently requested; it starts at the first page.
	 */
	int page = 1;
	private Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			projId = bundle.getInt("projId");
			projName = bundle.getString("projName");
			ImgUrl = bundle.getString("ImgUrl");
			passengerNum = bundle.getString("passengerNum");
		}
		emptyShopListAdapter = new EmptyShopListAdapter(mContext, lstEmptyShop);
		getMyEmptyShop();
	}

	void initView() {
		ViewUtils.inject(this);
		tv_home_title.setText("更多铺位");
		lv_emptyshop.setAdapter(emptyShopListAdapter);
		lv_emptyshop.setOnItemClickListener(this);
		lv_emptyshop.setPullLoadEnable(true);
		lv_emptyshop.setPullRefreshEnable(true);
		lv_emptyshop.setXListViewListener(this);
	}

	@OnClick({ R.id.imb_back, R.id.ll_publish, })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back:
			finishActivity();
			break;
		case R.id.ll_publish:
			toActivity(PublishStreetShop.class);
			break;
		default:
			break;
		}
	}

	private void getMyEmptyShop() {
		// Clearing first keeps the rows of the previous page from being appended a second time
		// when the next response is merged.
		moreEmptyShopInfo.getLstInfo().clear();
		moreEmptyShopInfo.setProjectid(projId);
		moreEmptyShopInfo.setPagesize(20);
		moreEmptyShopInfo.setPageindex(page);
		CommonAction commonAction = new CommonAction(this, "AroundShopList", "");
		commonAction.setOnActionListener(this);
		commonAction.setSilent(true);
		commonAction.trade(moreEmptyShopInfo, moreEmptyShopInfo);
	}

	@Override
	public void onActionCompleted(Action action, int resCode) {
		super.onActionCompleted(action, resCode);
		String cmdType = action.getCmdtype();
		// 判断回调类型
		if (!"AroundShopList".equals(cmdType)) {
			return;
		}
		// Once the command type matches, this stops both the refresh and load-more indicators, on
		// success and on failure alike.
		onLoad();
		// 判断是否回调成功
		if (resCode != 0) {
			// Undoes the increment from onLoadMore so the next load-more asks for the same page
			// again. For example, page 3 fails and becomes 2, then the next load-more requests 3
			// again. Page 1 is never decremented.
			if (page > 1) {
				page--;
			}
			return;
		}
		lstEmptyShop.addAll(moreEmptyShopInfo.getLstInfo());
		emptyShopListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is one ahead of the index in lstEmptyShop, so the row at position 1 maps to the
		// first shop.
		MoreEmptyShopInfo shopInfo = lstEmptyShop.get(position - 1);
		Bundle bundle = new Bundle();
		bundle.putInt("projId", projId);// 项目Id
		bundle.putInt("shopId", shopInfo.getId());// 铺位id
		bundle.putString("ImgUrl", ImgUrl);// 项目图片
		bundle.putString("projName", projName);// 项目名字
		bundle.putString("shopNo", shopInfo.getShopNo());// 商铺编号
		bundle.putString("area", shopInfo.getShopArea());// 商铺面积
		bundle.putString("yetai", shopInfo.getRentFormat());// 适合业态
		bundle.putString("passengerNum", passengerNum);// 人流量
		toActivity(EmptyShopH5.class, bundle, false);
	}

	/**
	 * 下啦刷新加载数据
	 */
	@Override
	public void onRefresh() {
		// Clears the rows and resets page before refetching, so the first page replaces the list
		// instead of extending it. The work runs 100 ms later on the Handler's thread.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lstEmptyShop.clear();
				emptyShopListAdapter.notifyDataSetChanged();
				page = 1;
				getMyEmptyShop();
			}
		}, 100);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page++;
				getMyEmptyShop();
			}
		}, 100);
	}

	/**
	 * 下啦刷新上啦加载数据
	 */
	private void onLoad() {
		// 下啦刷新
		lv_emptyshop.stopRefresh();
		// 上啦加载更多
		lv_emptyshop.stopLoadMore();
		// DateFormat.getInstance gives the locale's short date-time format, which is used for the
		// last-refresh label.
		Date date = new Date();
		DateFormat dateFormat = DateFormat.getInstance();
		String dateStr = dateFormat.format(date);
		lv_emptyshop.setRefreshTime(dateStr);
	}
}
