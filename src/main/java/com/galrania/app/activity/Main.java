/*
 * Main screen hosting four tabs, each backed by a fragment placed in android.R.id.tabcontent. The
 * parallel arrays tabIds, tabTitles, normalbg and pressedbg share one index per tab. Each fragment
 * is tagged with its tab's resource id as a string so it can be found again. Clicking a tab
 * restyles the old and new tabs and calls showFramgementByClickViewId, which creates the fragment
 * if needed, shows it and hides the rest. Back must be pressed twice within three seconds to quit.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrania.app.R;
import com.galrania.app.Variable;
import com.galrania.app.common.BaseActivityForLoading;
import com.galrania.app.common.BaseFragment;
import com.galrania.app.fragment.HomeFragment2;
import com.galrania.app.fragment.MoreFragment;
import com.galrania.app.fragment.MyFragment;
import com.galrania.app.fragment.PrivacyNoticeFragment;
import com.galrania.app.fragment.PublishFragment;
import com.galrania.app.function.PushModel;
import com.galrania.app.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主Activity
 */
public class Main extends BaseActivityForLoading
{

	/** 根据Resource Id生成 */
	static final int[] tabIds = new int[] { R.id.index_home, R.id.index_sign_up, R.id.index_my, R.id.index_more };
	/** Tab标题 */
	static final String[] tabTitles = new String[] { "首页", "发布", "我的", "更多" };
	static final int[] normalbg = new int[] { R.drawable.ic_home_nor, R.drawable.ic_publish_nor,
			R.drawable.ic_my_nor, R.drawable.ic_more_nor };
	static final int[] pressedbg = new int[] { R.drawable.ic_home_pre, R.drawable.ic_publish_pre, R.drawable.ic_my_pre,
			R.drawable.ic_more_pre };
	/**
	 * Static, so it is shared across instances; the first back press sets it and the timer thread
	 * clears it.
	 */
	private static Boolean isExit = false;
	/**
	 * Tab selected by initTab; fixed at 0, so the home tab opens first.
	 */
	private int currentIndex = 0;
	private FrameLayout tabcontent;
	private FrameLayout currentTab;
	FrameLayout[] tabs = new FrameLayout[4];
	private PushModel pushModel; // 激光推送Model

	public PushModel getPushModel() {
		return pushModel;
	}

	/**
	 * Tag-to-fragment map; its entries are exactly the fragments the show/hide loop covers.
	 */
	HashMap<String, BaseFragment> hashFramgement = null;
	private FragmentManager framgementManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_main);

		tabcontent = (FrameLayout) findViewById(android.R.id.tabcontent);
		framgementManager = getSupportFragmentManager();
		hashFramgement = new HashMap<String, BaseFragment>();
		// After recreation the manager already holds tagged fragments; loading them into the map
		// first lets showFramgementByClickViewId reuse them instead of adding duplicates.
		for (int i = 0; i < tabIds.length; i++) {
			BaseFragment restored = (BaseFragment) framgementManager.findFragmentByTag(String.valueOf(tabIds[i]));
			if (restored != null) {
				hashFramgement.put(String.valueOf(tabIds[i]), restored);
			}
		}
		initTab();
		pushModel = new PushModel(this);
		// The notice shows while the "privacy_notice" preference is false, through the platform
		// fragment manager rather than the support one used for tabs.
		if (!PreferenceUtils.loadBooleanPreference(getBaseContext(), "privacy_notice", false)) {
			new PrivacyNoticeFragment().show(getFragmentManager(), "");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Variable.dolinkedme = true;
		// Reads extras from the latest intent, which onNewIntent keeps current. An id of 1 opens
		// the publish tab, and this is checked on every resume while that intent stays.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {

			int id = bundle.getInt("id");
			if (id == 1) {
				switchTab(tabs[1]);
			}
		}

	}

	private void initTab() {
		for (int i = 0; i < tabIds.length; i++) {
			tabs[i] = (FrameLayout) findViewById(tabIds[i]);
			tabs[i].setOnClickListener(clickEvent);
			TextView tv = (TextView) (tabs[i].findViewById(R.id.tab_name));
			tv.setText(tabTitles[i]);
			ImageView icon = (ImageView) (tabs[i].findViewById(R.id.tab_icon));
			// The selected tab gets the pressed icon and shows its fragment; every other tab gets
			// the normal style.
			if (currentIndex == i) {
				currentTab = tabs[i];
				icon.setImageResource(pressedbg[i]);
				setTabSelect(tabs[i]);
				showFramgementByClickViewId(tabIds[i]);
			} else {
				icon.setImageResource(normalbg[i]);
				setDefault(tabs[i]);
			}
		}
	}

	private void switchTab(FrameLayout tab) {
		System.out.println("switchTab");
		int id = tab.getId();

		// The old tab is reset before currentTab is replaced. Tapping the current tab resets and
		// reselects it, leaving it selected.
		setDefault(currentTab);
		setTabSelect(tab);
		showFramgementByClickViewId(id);
		currentTab = tab;
	}

	private void setTabSelect(FrameLayout tab) {
		int index = getTabIndex(tab);
		TextView name = (TextView) (tab.findViewById(R.id.tab_name));
		name.setTextColor(Color.parseColor("#ea5514"));
		ImageView icon = (ImageView) (tab.findViewById(R.id.tab_icon));
		icon.setImageResource(pressedbg[index]);
	}

	private void setDefault(FrameLayout pretab) {
		int index = getTabIndex(pretab);
		TextView tv = (TextView) (pretab.findViewById(R.id.tab_name));
		tv.setTextColor(Color.parseColor("#7d7d7d"));
		ImageView icon = (ImageView) (pretab.findViewById(R.id.tab_icon));
		icon.setImageResource(normalbg[index]);
	}

	/**
	 * Matches by view id and returns -1 if no tab matches; callers only pass views from tabs.
	 */
	private int getTabIndex(FrameLayout tab) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i].getId() == tab.getId()) {
				return i;
			}
		}
		return -1;
	}

	private View.OnClickListener clickEvent = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switchTab((FrameLayout) v);
		}
	};

	private void showFramgementByClickViewId(int id) {

		BaseFragment myFramgement = (BaseFragment) framgementManager.findFragmentByTag(String.valueOf(id));
		FragmentTransaction transaction = framgementManager.beginTransaction();

		// The fragment is rebuilt when the manager lacks it, it is detached or not added, or the
		// map has no entry for it.
		if (myFramgement == null || myFramgement.isDetached() || !myFramgement.isAdded()
				|| !hashFramgement.containsKey(String.valueOf(id))) {
			// Removes the stale entry from both the transaction and the map, so the map keeps one
			// fragment per tag.
			if (hashFramgement.containsKey(String.valueOf(id))) {
				BaseFragment temp = hashFramgement.get(String.valueOf(id));
				transaction.remove(temp);
				hashFramgement.remove(String.valueOf(id));
			}
			if (id == R.id.index_home) {
				myFramgement = new HomeFragment2();
			} else if (id == R.id.index_sign_up) {
				myFramgement = new PublishFragment();
			} else if (id == R.id.index_my) {
				myFramgement = new MyFragment();
			} else if (id == R.id.index_more) {
				myFramgement = new MoreFragment();
			}
			// A tag equal to the tab id lets findFragmentByTag and onCreate's restore find it
			// later.
			transaction.add(android.R.id.tabcontent, myFramgement, String.valueOf(id));
			hashFramgement.put(String.valueOf(id), myFramgement);
		}

		// Shows the target and hides every other mapped fragment; the single commit applies all of
		// it together.
		Iterator<Entry<String, BaseFragment>> iterator = hashFramgement.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, BaseFragment> entry = iterator.next();

			String tag = entry.getKey();
			BaseFragment myFramgemt = entry.getValue();

			if (tag.equals(String.valueOf(id))) {
				transaction.show(myFramgemt);
			} else {
				transaction.hide(myFramgemt);
			}

		}

		transaction.commit();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click(); // 调用双击退出函数
		}
		// Returns false for every key, including back after exitBy2Click runs.
		return false;
	}

	/**
	 * 双击退出函数
	 */
	private void exitBy2Click() {
		Timer tExit = null;
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			// Resets the flag after 3000 ms. For example, a press at 0 s shows the toast, a press
			// at 2 s exits, and a press at 4 s counts as a first press again.
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 3000); // 如果3秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

		} else {
			finish();
			// After finish, the whole process ends.
			System.exit(0);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces the stored intent so onResume reads the new extras.
		setIntent(intent);
	}

}
