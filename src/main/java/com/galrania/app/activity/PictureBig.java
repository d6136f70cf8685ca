/*
 * Full-screen pager over the image URLs passed in the "bigUrl" extra, opening at the "position"
 * extra and showing a page counter. Each page loads its image with Picasso, and tapping a page
 * closes the screen. Missing extras leave an empty array, so the pager has no pages and the
 * counter is blank.
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.widget.bigpicture.HackyViewPager;
import com.squareup.picasso.Picasso;

/**
 * 大图浏览：extras "bigUrl"为图片地址数组，"position"为先显示的一张；点图片关闭
 */
@ContentView(R.layout.act_picture_big)
public class PictureBig extends BaseActivity {
	@ViewInject(R.id.vp_big)
	private HackyViewPager vp_big;
	@ViewInject(R.id.tv_page)
	private TextView tv_page;

	/**
	 * The empty-array default keeps getCount at 0 and the counter blank when no URLs arrive.
	 */
	private String[] bigUrl = new String[0];
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The field is replaced only when the extra exists, so the empty default remains when
			// the array is missing.
			if (bundle.getStringArray("bigUrl") != null)
				bigUrl = bundle.getStringArray("bigUrl");
			// Defaults to 0 when absent.
			position = bundle.getInt("position");
		}
	}

	void initView() {
		ViewUtils.inject(this);
		vp_big.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return bigUrl.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int pos) {
				ImageView iv = new ImageView(mContext);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Null or empty entries still get a page with no image, which keeps page indexes
				// aligned with the array.
				if (bigUrl[pos] != null && bigUrl[pos].length() > 0)
					Picasso.with(mContext).load(bigUrl[pos]).placeholder(R.drawable.default_item).into(iv);
				// A tap anywhere on a picture closes the viewer.
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finishActivity();
					}
				});
				container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int pos, Object object) {
				container.removeView((View) object);
			}
		});
		vp_big.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				showPage(pos);
			}
		});
		// Out-of-range positions are ignored and the pager stays on page 0; for example, position
		// 5 with three URLs opens the first page.
		if (position >= 0 && position < bigUrl.length)
			vp_big.setCurrentItem(position);
		// Reads the actual current item, because the initial page may not fire onPageSelected.
		showPage(vp_big.getCurrentItem());
	}

	private void showPage(int pos) {
		// Blank when there are no pages, otherwise numbered from 1; for example, index 1 of 4
		// shows 2/4.
		tv_page.setText(bigUrl.length == 0 ? "" : (pos + 1) + "/" + bigUrl.length);
	}
}
