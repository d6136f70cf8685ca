/*
 * Shows a swipeable guide of fixed drawable pages with a start button that appears only on the
 * last page. Tapping the button opens Main. Unless the screen was opened with type 1, it first
 * saves the current version code through SPUtil under "basicSetting"/"visionCode".
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.galrania.app.R;
import com.galrania.app.common.BaseActivityForLoading;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.utils.SystemMethod;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

/**
 * 引导页面：新版本首次运行时由Loading打开；启动页"查看详情"以type 1打开。最后一页进入Main
 */
@ContentView(R.layout.act_welcome)
public class Welcome extends BaseActivityForLoading {
	/**
	 * Page images in display order; the start button's page is derived from this length, so adding
	 * a page moves the button to the new last page.
	 */
	private static final int[] PAGES = { R.drawable.default_item, R.drawable.ic_logo, R.drawable.bg_no_published_shopping_mall };
	@ViewInject(R.id.vp_guide)
	private ViewPager vp_guide;
	@ViewInject(R.id.btn_start)
	private Button btn_start;

	/**
	 * 0 when the extra is missing, which counts as the first-run guide and saves the version code.
	 */
	private int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			type = bundle.getInt("type");
		initView();
	}

	void initView() {
		ViewUtils.inject(this);
		vp_guide.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(mContext);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setImageResource(PAGES[position]);
				container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		vp_guide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Shown only on the last page (index 2 of three) and hidden again when swiping
				// back; before any swipe, its state comes from the layout.
				btn_start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@OnClick({ R.id.btn_start })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start:
			// 首次运行看完引导后记下版本号，Loading下次直接进入Main
			if (type != 1)
				SPUtil.saveIntData(mContext, "basicSetting", "visionCode", SystemMethod.getCurrentVersionCode(mContext));
			toActivity(Main.class, true);
			break;
		}
	}
}
