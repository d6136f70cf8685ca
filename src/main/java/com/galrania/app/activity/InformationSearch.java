/*
 * Runs a keyword news search on the news list layout. The "keyword" extra starts an initial
 * NewsApi request and is shown in the search box, and the IME search action restarts from page 1
 * with the typed keyword. Results arrive in onActionCompleted and are appended to lstInfo behind
 * an XListView that allows load-more but not refresh. Each pull raises page and requests the next
 * 20 items. A search-history popup is sized to fit above the keyboard while the keyboard is up.
 */
package com.galrania.app.activity;

import android.content.Context;
import android.content.Intent;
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
import com.galrania.app.adapter.InformationAdapter;
import com.galrania.app.bean.InformationInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.function.SearchPopWindow;
import com.galrania.app.utils.KeyBoardUtils;
import com.galrania.app.utils.ScreenUtils;
import com.galrania.app.utils.SoftKeyBoardListener;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.view.annotation.event.OnItemClick;
import com.galrania.app.widget.NoScrollGridView;
import com.galrania.app.widget.XListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ContentView(R.layout.act_information)
public class InformationSearch extends BaseActivity implements XListView.IXListViewListener {

	private Context mContext;
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;

	@ViewInject(R.id.iv_map)
	private ImageView iv_map;
	@ViewInject(R.id.ll_head)
	private LinearLayout ll_head;
	@ViewInject(R.id.line)
	private View line;

	@ViewInject(R.id.et_search)
	private EditText et_search;
	@ViewInject(R.id.iv_clear)
	private ImageView iv_clear;

	@ViewInject(R.id.gv_type)
	private NoScrollGridView gv_type;
	@ViewInject(R.id.lv_information)
	private XListView lv_information;

	private SearchPopWindow searchPop;

	/**
	 * Used as both request and response. getNewsList clears its list before every request, so
	 * onActionCompleted appends only the newest page.
	 */
	private InformationInfo info = new InformationInfo();

	private List<InformationInfo> lstInfo = new ArrayList<InformationInfo>();
	private InformationAdapter infoAdapter;

	private int page = 1;

	String keyword = "";
	/**
	 * getNewsList passes this as the silent flag. It is false for the first request of a search,
	 * true once a page has loaded, and reset to false by each new search.
	 */
	boolean isSilence = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		searchPop.hidePopWindow();
	}

	void initData() {
		mContext = this;

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getString returns null when the extra is missing. That null then becomes the request
			// keyword and the search box text.
			keyword = bundle.getString("keyword");
		}
		getNewsList(isSilence);
	}

	void initView() {
		ViewUtils.inject(this);
		iv_map.setVisibility(View.INVISIBLE);

		searchPop = new SearchPopWindow(mContext, et_search);
		infoAdapter = new InformationAdapter(mContext, lstInfo);

		gv_type.setVisibility(View.GONE);
		lv_information.setAdapter(infoAdapter);
		lv_information.setPullLoadEnable(true);// 可以加载更多
		lv_information.setPullRefreshEnable(false);// 不可刷新
		lv_information.setXListViewListener(this);

		SoftKeyBoardListener.setListener(this, softKeyBoardChangeListener);

		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon is shown only while the box has text.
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
		});

		// This is set after the watcher is attached, so the clear icon already matches the
		// incoming keyword.
		et_search.setText(keyword);

		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					KeyBoardUtils.closeKeybord(et_search, mContext);

					// The keyword is trimmed, and an empty result only shows a toast, leaving the
					// current list and page untouched.
					keyword = et_search.getText().toString().trim();
					if (keyword.length() > 0) {
						searchPop.saveSearchHistory(keyword);
						searchPop.hidePopWindow();
						// The old results are cleared and page reset to 1 before fetching, so the
						// new keyword's results are not appended to the previous search.
						lstInfo.clear();
						infoAdapter.notifyDataSetChanged();
						page = 1;
						isSilence = false;
						getNewsList(isSilence);
					} else {
						showToast(mContext, "请输入关键字");
					}

					handled = true;
				}
				return handled;
			}
		});

	}

	@OnClick({ 2131165363, 2131165478, 2131165433, 2131165296, 2131165366 })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finishActivity();
			break;
		case R.id.iv_clear:
			// Clearing resets the box and keyword but does not reload or empty the result list.
			et_search.setText("");
			keyword = "";
			break;
		}
	}

	@OnItemClick(R.id.lv_information)
	public void onListItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		String homeTitle = "资讯";
		// position counts the list header
		InformationInfo item = lstInfo.get(position - 1);
		int id = item.getId();

		Intent intent = new Intent(this, InformationDetail.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("homeTitle", homeTitle);

		intent.putExtras(bundle);
		startActivity(intent);
	}

	SoftKeyBoardListener.OnSoftKeyBoardChangeListener softKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

		@Override
		public void keyBoardShow(int height) {

			et_search.setCursorVisible(true);

			int scrHeight = ScreenUtils.getScreenHeight(mContext);
			int statusBarHeight = ScreenUtils.getStatusHeight(mContext);
			int headHeight = ll_head.getHeight();
			int popHeight = scrHeight - statusBarHeight - headHeight - height;
			searchPop.showPopupWindow(popHeight, line);
		}

		@Override
		public void keyBoardHide(int height) {
			et_search.setCursorVisible(false);
			searchPop.hidePopWindow();
		}
	};

	private void getNewsList(boolean silent) {
		info.getLstInfo().clear();
		// Every request asks for 20 items with fixed filters. Only page and keyword vary.
		info.setPagesize(20);
		info.setPageindex(page);
		info.setKeywords(keyword);
		info.setTypeSelectpos(0);
		info.setIsapp(0);
		info.setOrderby("1");

		CommonAction action = new CommonAction(this, "NewsApi", "");
		action.setSilent(silent);
		action.setOnActionListener(this);
		action.trade(info, info);
	}

	@Override
	public void onActionCompleted(Action action, int resCode) {
		super.onActionCompleted(action, resCode);
		// onLoad runs for every result, success or failure, so the load-more footer always stops
		// spinning.
		onLoad();
		if ("NewsApi".equals(action.getCmdtype())) {
			if (resCode == 0) {
				lstInfo.addAll(info.getLstInfo());
				infoAdapter.notifyDataSetChanged();
				isSilence = true;
			} else if (page > 1) {
				page--;
			}
		}

	}

	private Handler mHandler = new Handler();

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// The page change and request run 100 ms after the pull, posted on this activity's
		// Handler.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// page is raised before the request and lowered again if it fails, so a failed
				// page is retried on the next pull.
				page++;

				getNewsList(isSilence);
			}
		}, 100);
	}

	/**
	 * Stops both spinners and stamps the list with the current time in the default DateFormat.
	 */
	private void onLoad() {
		lv_information.stopRefresh();
		lv_information.stopLoadMore();
		Date date = new Date();
		DateFormat dateFormat = DateFormat.getInstance();
		String time = dateFormat.format(date);
		lv_information.setRefreshTime(time);
	}
}
