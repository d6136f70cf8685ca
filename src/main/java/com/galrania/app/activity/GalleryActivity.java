/*
 * Pages through the images already picked for the current upload area and lets the user delete
 * them. It reads the area from AlbumActivity's static state and works on that same list, so a
 * delete here is visible to AlbumActivity when it resumes. Each delete also clamps
 * AlbumActivity.maxArr for the area, and removing the last image closes the screen.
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
import com.galrania.app.photo.util.ImageItem;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

import java.util.List;

/**
 * 预览当前上传区域（AlbumActivity.getUpLoadType()）已选的图片，从extra "position"开始；可删除
 */
@ContentView(R.layout.act_gallery)
public class GalleryActivity extends BaseActivity {
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.tv_right)
	private TextView tv_right;
	@ViewInject(R.id.vp_gallery)
	private ViewPager vp_gallery;

	/**
	 * Captured once in onCreate; later changes to the static area do not affect this screen.
	 */
	private int upLoadType;
	private List<ImageItem> lstImage;
	private PagerAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		upLoadType = AlbumActivity.getUpLoadType();
		// The same list object that AlbumActivity edits, fetched from the shared static list.
		lstImage = AlbumActivity.selectBitmapLists.get(upLoadType);
		initView();
	}

	void initView() {
		ViewUtils.inject(this);
		tv_right.setText("删除");
		adapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return lstImage.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so
				// the pages shift correctly after a delete.
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(mContext);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setImageBitmap(lstImage.get(position).getBitmap());
				container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		};
		vp_gallery.setAdapter(adapter);
		vp_gallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle();
			}
		});
		// The start page comes from the "position" extra, or 0 when it is absent.
		vp_gallery.setCurrentItem(getIntent().getIntExtra("position", 0));
		// Called directly because the initial page can be reached without onPageSelected firing,
		// for example at position 0.
		showTitle();
	}

	private void showTitle() {
		// Shows the position counting from 1; for example, the third of five images reads 3/5.
		tv_home_title.setText((vp_gallery.getCurrentItem() + 1) + "/" + lstImage.size());
	}

	@OnClick({ R.id.imb_back, R.id.tv_right })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back:
			finishActivity();
			break;
		case R.id.tv_right:
			// Removes the image on the current page by its index.
			if (lstImage.size() > 0)
				lstImage.remove(vp_gallery.getCurrentItem());
			// Keeps the area's maxArr no larger than the list; for example, 4 loaded with 3 left
			// becomes 3.
			if (AlbumActivity.maxArr[upLoadType] > lstImage.size())
				AlbumActivity.maxArr[upLoadType] = lstImage.size();
			// With no image left there is no page to show, so the screen closes before the adapter
			// refresh.
			if (lstImage.size() == 0) {
				finishActivity();
				return;
			}
			adapter.notifyDataSetChanged();
			showTitle();
			break;
		}
	}
}
