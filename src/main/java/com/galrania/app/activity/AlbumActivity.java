/*
 * Lets the user pick local images for one of several upload areas and keeps the picks in static
 * per-area lists that other screens read directly. On create it takes the area from the
 * "upLoadType" extra, binds `selected` to that area's list, groups the media store's images into
 * folder buckets with an "all images" bucket first, and shows that bucket in a grid. Tapping a
 * cell toggles its path in the selection up to the area's cap. The title opens a bucket chooser
 * and "preview" opens GalleryActivity on the same area. Because upLoadType is static, the area
 * stays set after this screen closes.
 */
package com.galrania.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.photo.util.ImageBucket;
import com.galrania.app.photo.util.ImageItem;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 本地相册选图。已选图片按上传区域（upLoadType，见ImagesUpload的类型常量）存在selectBitmapLists中，
 * 发布页面直接读取；勾选即加入、取消即移出
 */
@ContentView(R.layout.act_album)
public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** 各上传区域已选的图片：0街铺，1商场，2品牌logo，3名片，4门店形象 */
	public static final List<ArrayList<ImageItem>> selectBitmapLists = new ArrayList<ArrayList<ImageItem>>();
	/** 各区域最多可选张数 */
	public static final int[] maxPicNumArr = { 9, 9, 1, 1, 9 };
	/** 各区域回显表格已加载的张数，由PublishImageAdapter维护 */
	public static final int[] maxArr = new int[maxPicNumArr.length];
	/**
	 * Shared with GalleryActivity through getUpLoadType; an intent with no extras keeps whatever
	 * area was set last, while extras without the key give 0.
	 */
	private static int upLoadType;

	static {
		// Adds one empty list per entry of maxPicNumArr, so selectBitmapLists.get(type) is valid
		// for every type from 0 to 4.
		for (int i = 0; i < maxPicNumArr.length; i++)
			selectBitmapLists.add(new ArrayList<ImageItem>());
	}

	/** 当前操作的上传区域；GalleryActivity预览的也是这个区域 */
	public static void setUpLoadType(int type) {
		upLoadType = type;
	}

	public static int getUpLoadType() {
		return upLoadType;
	}

	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	@ViewInject(R.id.gv_album)
	private GridView gv_album;
	@ViewInject(R.id.btn_ok)
	private Button btn_ok;

	private List<ImageBucket> buckets = new ArrayList<ImageBucket>();
	private List<ImageItem> images = new ArrayList<ImageItem>();
	/**
	 * Aliases the static list for the current area, so additions and removals here are seen at
	 * once by GalleryActivity and any other reader of selectBitmapLists.
	 */
	private ArrayList<ImageItem> selected;
	private AlbumAdapter adapter = new AlbumAdapter();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			setUpLoadType(bundle.getInt("upLoadType"));
		// Precondition: upLoadType is 0 to 4, the indexes that selectBitmapLists holds.
		selected = selectBitmapLists.get(upLoadType);
		loadBuckets();
	}

	void initView() {
		ViewUtils.inject(this);
		gv_album.setAdapter(adapter);
		gv_album.setOnItemClickListener(this);
		// Index 0 is the "all images" bucket added first in loadBuckets, so it exists even when
		// the query returns no cursor or no rows.
		showBucket(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从预览返回时可能删除了图片
		adapter.notifyDataSetChanged();
		// Refreshes the counter after returning from preview; for example, 3 picks in a 9-image
		// area read 完成(3/9).
		btn_ok.setText("完成(" + selected.size() + "/" + maxPicNumArr[upLoadType] + ")");
	}

	/** 读取设备图片，第一个相册为全部图片，其余按所在文件夹分组 */
	private void loadBuckets() {
		ImageBucket all = new ImageBucket();
		all.bucketName = "所有图片";
		all.imageList = new ArrayList<ImageItem>();
		buckets.add(all);
		// LinkedHashMap keeps folders in first-seen order, and because the query sorts newest
		// first, the folder holding the most recent image comes first.
		LinkedHashMap<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		// With no cursor, only the empty "all images" bucket is added and the folder map is never
		// copied in.
		if (cursor == null)
			return;
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			// Skips rows whose path is null or whose file no longer exists on disk, so the grid
			// lists only existing files.
			if (path == null || !new File(path).exists())
				continue;
			// The folder name keys the map; rows with a null name all share one bucket under the
			// null key.
			String name = cursor.getString(1);
			ImageBucket bucket = map.get(name);
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.bucketName = name;
				bucket.imageList = new ArrayList<ImageItem>();
				map.put(name, bucket);
			}
			ImageItem item = new ImageItem();
			item.setImagePath(path);
			bucket.imageList.add(item);
			bucket.count++;
			// The same ImageItem object goes into both its folder bucket and the "all" bucket; the
			// counts are kept by hand next to the lists.
			all.imageList.add(item);
			all.count++;
		}
		cursor.close();
		// Folder buckets follow "all" at index 0, so a dialog row index equals the bucket index.
		buckets.addAll(map.values());
	}

	private void showBucket(int index) {
		ImageBucket bucket = buckets.get(index);
		tv_home_title.setText(bucket.bucketName + "(" + bucket.count + ")");
		images = bucket.imageList;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Matches by path string rather than by object, because the selected items are new ImageItem
	 * instances created in onItemClick.
	 */
	private int indexOfSelected(String path) {
		for (int i = 0; i < selected.size(); i++)
			if (path.equals(selected.get(i).getImagePath()))
				return i;
		return -1;
	}

	@OnClick({ R.id.imb_back, R.id.tv_home_title, R.id.tv_preview, R.id.btn_ok })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back:
		case R.id.btn_ok:
			finishActivity();
			break;
		case R.id.tv_home_title:
			// Builds one label per bucket as the name plus its count in parentheses; the dialog's
			// which then maps straight to buckets.get(which).
			String[] names = new String[buckets.size()];
			for (int i = 0; i < names.length; i++)
				names[i] = buckets.get(i).bucketName + "(" + buckets.get(i).count + ")";
			new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showBucket(which);
				}
			}).show();
			break;
		case R.id.tv_preview:
			// Preview starts at the first selected image; with nothing selected, only a toast is
			// shown.
			if (selected.size() > 0) {
				Bundle bundle = new Bundle();
				bundle.putInt("position", 0);
				toActivity(GalleryActivity.class, bundle, false);
			} else {
				showToast(mContext, "请先选择图片");
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = images.get(position).getImagePath();
		int index = indexOfSelected(path);
		if (index >= 0) {
			selected.remove(index);
			// Clamps this area's loaded-preview count down to the new selection size and never
			// raises it; for example, maxArr 3 with 2 picks left becomes 2.
			if (maxArr[upLoadType] > selected.size())
				maxArr[upLoadType] = selected.size();
		} else if (selected.size() < maxPicNumArr[upLoadType]) {
			// A new item is added only while the selection is under the area's cap; for example,
			// the logo area with cap 1 accepts one pick and then shows the limit toast.
			ImageItem item = new ImageItem();
			item.setImagePath(path);
			selected.add(item);
		} else {
			showToast(mContext, "最多选择" + maxPicNumArr[upLoadType] + "张图片");
			// Nothing changed, so the grid refresh and counter update are skipped.
			return;
		}
		adapter.notifyDataSetChanged();
		btn_ok.setText("完成(" + selected.size() + "/" + maxPicNumArr[upLoadType] + ")");
	}

	private class AlbumAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public ImageItem getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album, parent, false);
			ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
			CheckBox cb_choose = (CheckBox) convertView.findViewById(R.id.cb_choose);
			String path = images.get(position).getImagePath();
			// Picasso decodes a 200×200 center-cropped thumbnail from the file and shows a
			// placeholder until it is ready.
			Picasso.with(mContext).load(new File(path)).resize(200, 200).centerCrop()
					.placeholder(R.drawable.default_item).into(iv_image);
			// Set on every bind because cells are recycled; the check reflects the current area's
			// selection, not what the cell showed before.
			cb_choose.setChecked(indexOfSelected(path) >= 0);
			return convertView;
		}
	}
}
