/*
 * Lets a user publish a shopping mall leasing listing, or edit an existing one when started with
 * type MODIFYMALL and a project id. onCreate reads the extras, builds the adapters and the upload
 * helper, then injects views; in edit mode it fetches the saved project and fills the form from
 * the reply. Tapping publish validates the form into publishShoppingMallInfo. It then either
 * uploads the locally picked images first, whose uploader callback triggers doPublish, or
 * publishes straight away when edit mode still shows the fetched network images. Picked images
 * live in slot 1 of AlbumActivity's static lists, which the album and camera flows share, and are
 * cleared on destroy.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrania.app.CategoryType;
import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.action.CommonActionForGson;
import com.galrania.app.adapter.LoadNetImageAdapter;
import com.galrania.app.adapter.PublishImageAdapter;
import com.galrania.app.bean.GetShoppingMallInfo;
import com.galrania.app.bean.PublishShoppingMallInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.function.ImagesUpload;
import com.galrania.app.photo.util.ImageItem;
import com.galrania.app.utils.FileUtils;
import com.galrania.app.utils.PhotoUtils;
import com.galrania.app.utils.PictureUtil;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.NoScrollGridView;
import com.galrania.app.widget.dialog.CustomDialog;
import com.galrania.app.widget.wheelpicker.DatePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds form state across several child screens: each picker activity returns its value through
 * onActivityResult, and the values stay in fields until isFilled copies them into the request
 * bean.
 */
@ContentView(R.layout.act_publish_shopping_mall)
public class PublishShoppingMall extends BaseActivity {

	@ViewInject(R.id.tv_home_title) private TextView tv_home_title;

	// 发布商场招租
	@ViewInject(R.id.imb_back) private ImageButton imb_back;

	@ViewInject(R.id.et_project_name) private EditText et_project_name;

	@ViewInject(R.id.et_shop_area) private EditText et_shop_area;

	@ViewInject(R.id.et_park_number) private EditText et_park_number;

	@ViewInject(R.id.et_population_3km) private EditText et_population_3km;

	@ViewInject(R.id.et_population_5km) private EditText et_population_5km;

	@ViewInject(R.id.et_sales) private EditText et_sales;

	@ViewInject(R.id.et_passenger_number) private EditText et_passenger_number;

	@ViewInject(R.id.et_linkman_tel) private EditText et_linkman_tel;

	@ViewInject(R.id.et_linkman) private EditText et_linkman;

	@ViewInject(R.id.et_duty) private EditText et_duty;

	@ViewInject(R.id.tv_project_type) private TextView tv_project_type;

	@ViewInject(R.id.tv_project_address) private TextView tv_project_address;

	@ViewInject(R.id.tv_open_time) private TextView tv_open_time;

	@ViewInject(R.id.tv_existing_businesses) private TextView tv_existing_businesses;

	@ViewInject(R.id.tv_project_intro) private TextView tv_project_intro;

	/**
	 * Project id from the extras; it is sent when fetching in edit mode and set on every publish
	 * request, and it stays 0 when no extras arrive.
	 */
	int id;

	/**
	 * Text returned by ProjectIntro for the existing-businesses and introduction screens; it is
	 * passed back as the starting content when those screens reopen, and isFilled requires both.
	 */
	String existBusiness = "", projIntro = "";
	/**
	 * Comma-joined ids and names of the checked project types, each item followed by a comma; the
	 * ids go to the server, the names only to the label.
	 */
	private String projectTypeIds = "", projectType = "";
	/**
	 * One flag per entry of CategoryType.Lists.lstProjectType, 1 when checked; it round-trips
	 * through Multiselect so the picker reopens with the previous choices.
	 */
	private int[] checkedStateArr;

	/**
	 * dialog is reused for whichever dialog is showing; uploadDialog keeps the progress dialog so
	 * the upload callback can still dismiss it after dialog has been reassigned.
	 */
	private CustomDialog dialog;
	private CustomDialog uploadDialog;

	private PublishImageAdapter imageAdapter;
	private LoadNetImageAdapter mLoadNetImageAdapter;
	/**
	 * URLs of images already stored for the project in edit mode; while non-empty, publishing
	 * skips the upload step.
	 */
	private List<String> mLoadNetImageLst = new ArrayList<String>();
	public static Bitmap bimap;

	/**
	 * Folder under the SD root where a camera shot is expected; it is joined with currentFileName
	 * when the camera returns.
	 */
	private String path = "";

	@ViewInject(R.id.gv_image) private NoScrollGridView gv_image;

	@ViewInject(R.id.tv_hint_headimage) private TextView tv_hint_headimage;

	@ViewInject(R.id.tv_location) private TextView tv_location;

	@ViewInject(R.id.iv_upload) private ImageView iv_upload;

	/**
	 * Values of the type extra; MODIFYMALL switches on edit behaviour, and NEWMALL decides where
	 * the success dialog goes.
	 */
	public static final int MODIFYMALL = 1;
	public static final int NEWMALL = 0;
	private PublishShoppingMallInfo publishShoppingMallInfo = new PublishShoppingMallInfo();

	private ImagesUpload mImagesUpload;

	private GetShoppingMallInfo getShoppingMallInfo = new GetShoppingMallInfo();

	int type = 0;

	/**
	 * Used both as the request code for MapAdressSelect and as the result code matched in
	 * onActivityResult.
	 */
	public static final int ADDRESS = 10;

	/**
	 * Name of the photo file requested from the camera, kept so onActivityResult can locate it.
	 */
	private String currentFileName = "";

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes after returning from the album or gallery, which change the shared slot-1
		// list.
		imageAdapter.update();
		// Once local images exist, the grid switches to them and the fetched network images are
		// dropped, so publish takes the upload path instead of reusing the old images.
		if (AlbumActivity.selectBitmapLists.get(1).size() > 0) {
			tv_hint_headimage.setVisibility(View.GONE);
			iv_upload.setVisibility(View.GONE);
			gv_image.setAdapter(imageAdapter);
			mLoadNetImageLst.clear();
		} else {
			tv_hint_headimage.setVisibility(View.VISIBLE);
			iv_upload.setVisibility(View.VISIBLE);
		}

		// In edit mode with fetched images still present, the upload hint stays hidden even though
		// no local image was picked.
		if (type == MODIFYMALL && mLoadNetImageLst.size() > 0) {
			iv_upload.setVisibility(View.GONE);
			tv_hint_headimage.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initData runs before initView because the adapters it builds must exist before initView
		// attaches one to the grid.
		initData();

		initView();

	}

	void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			id = bundle.getInt("id");
			type = bundle.getInt("type");
			if (type == MODIFYMALL) {
				getShoppingMallInfo();
			}
		}

		// Sized to the current project type list so that indices line up with lstProjectTypeId
		// when the picker's answer is decoded.
		int projectTypeCount = CategoryType.Lists.lstProjectType.size();
		checkedStateArr = new int[projectTypeCount];
		for (int i = 0; i < projectTypeCount; i++) {
			checkedStateArr[i] = 0;
		}

		mImagesUpload = ImagesUpload.getIntance(mContext);
		mImagesUpload.setUploadSource(ImagesUpload.SHOPPINGMALL);
		// Publishing after an upload happens here: an empty URL string publishes nothing, but the
		// progress dialog is dismissed either way.
		mImagesUpload.setOnUploadSuccListener(new ImagesUpload.OnUploadSuccListener() {

			@Override
			public void getImgUrl(String str) {
				if (!TextUtils.isEmpty(str)) {
					publishShoppingMallInfo.setProjectMainImages(str);
					doPublish();
				}
				uploadDialog.dismiss();
			}
		});

		bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);

		path = FileUtils.PATH_SDROOT + File.separator + "GalraNia/image/";

		mLoadNetImageAdapter = new LoadNetImageAdapter(mContext, mLoadNetImageLst);

		// Slot 1 matches the index used for AlbumActivity.selectBitmapLists and maxPicNumArr
		// throughout this screen.
		imageAdapter = new PublishImageAdapter(mContext, 1);
		imageAdapter.update();
	}

	void initView() {
		// Binds the @ViewInject fields and the @OnClick handler; no view field can be used before
		// this call.
		ViewUtils.inject(this);

		tv_home_title.setText("商场招租");

		// Colour 0 is transparent, so tapping a cell shows no highlight.
		gv_image.setSelector(new ColorDrawable(0));
		// A missing type extra reads as 0, which is NEWMALL.
		if (type == MODIFYMALL) {
			gv_image.setAdapter(mLoadNetImageAdapter);
		} else {
			gv_image.setAdapter(imageAdapter);
		}
		gv_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				// In edit mode with network images, any cell opens the photo chooser. Otherwise a
				// position equal to the number of picked images, one past the last, opens the
				// chooser, and any other position previews that image in GalleryActivity.
				if (type == MODIFYMALL && mLoadNetImageLst.size() > 0) {
					showDialog();
				} else {
					if (position == AlbumActivity.selectBitmapLists.get(1).size()) {
						showDialog();
					} else {

						Intent intent = new Intent(mContext, GalleryActivity.class);
						intent.putExtra("position", position);
						startActivity(intent);
					}
				}
			}
		});
	}

	@OnClick({ R.id.imb_back, R.id.tv_project_type, R.id.tv_project_intro, R.id.tv_open_time, R.id.tv_existing_businesses,
			R.id.tv_location, R.id.btn_publish, R.id.iv_upload })
	public void onClick(View v) {
		// Only the branches that launch a child screen fill this bundle; the others ignore it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
			case R.id.btn_publish:
				// isFilled also copies the form into publishShoppingMallInfo, so it must run
				// before either publish path.
				if (isFilled()) {
					if (type == MODIFYMALL && mLoadNetImageLst.size() > 0) {
						doPublish();
					} else {
						imagesUpload();
					}
				}
				break;
			case R.id.imb_back:
				finishActivity();
				break;
			case R.id.tv_project_type:
				bundle.putInt("key", Multiselect.PROJECTTYPE);
				bundle.putString("title", "项目类型");
				bundle.putIntArray("checkedStateArr", checkedStateArr);
				// onActivityResult picks up the answer when the result code is 100.
				toActivityForResult(Multiselect.class, bundle, 100);
				break;
			case R.id.tv_existing_businesses:
				bundle.putInt("key", ProjectIntro.EXISTBUSINESS);
				bundle.putString("content", existBusiness);
				bundle.putString("title", "已有商户");
				bundle.putString("hint", "例如：肯德基，麦当劳，外婆家...品牌之间用逗号隔开");
				// Results come back under code 50; code 51 is used for the introduction below.
				toActivityForResult(ProjectIntro.class, bundle, 50);
				break;
			case R.id.tv_project_intro:
				bundle.putInt("key", ProjectIntro.PROJECTINTRO);
				bundle.putString("content", projIntro);
				bundle.putString("title", "项目简介");
				bundle.putString("hint", "项目优势、业态布局等，限500字以内");
				toActivityForResult(ProjectIntro.class, bundle, 51);
				break;
			case R.id.tv_open_time:
				// Year-and-month picker; the pick is stored as year-month on both the label and
				// the request bean, the same format setProjectInfo produces.
				DatePicker picker = new DatePicker(this, 1);

				picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
					@Override
					public void onDatePicked(String year, String month) {
						tv_open_time.setText(year + "-" + month);
						publishShoppingMallInfo.setOpenDate(year + "-" + month);

					}
				});

				picker.show();
				break;
			case R.id.tv_location:
				toActivityForResult(MapAdressSelect.class, bundle, ADDRESS);
				break;
			case R.id.iv_upload:
				showDialog();
				break;
		}
	}

	private void imagesUpload() {
		// Only locally picked images are uploaded; an empty selection stops with a toast and
		// nothing is published.
		int imageLength = AlbumActivity.selectBitmapLists.get(1).size();
		if (imageLength == 0) {
			showToast(mContext, "请上传项目形象图");
		} else {
			// Both fields point at the progress dialog; the chooser may later replace dialog, but
			// uploadDialog stays for the upload callback.
			dialog = uploadDialog = new CustomDialog(mContext, CustomDialog.DIALOG_TYPE_PROGRESS);
			dialog.setMessage("图片上传中");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			dialog.show();

			// 图片上传
			String[] picPaths = new String[imageLength];
			// Each picked image is re-saved through PictureUtil.save under a time-based name, and
			// the returned paths go to the uploader in selection order.
			for (int i = 0; i < imageLength; i++) {
				String fileN = System.currentTimeMillis() + ".jpg";
				picPaths[i] = PictureUtil.save(AlbumActivity.selectBitmapLists.get(1).get(i).getImagePath(), fileN);

			}
			mImagesUpload.getAsy().execute(picPaths);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 拍照返回
		if (requestCode == 1) {
			if (resultCode == -1) {
				if (AlbumActivity.selectBitmapLists.get(1).size() < AlbumActivity.maxPicNumArr[1]) {
					ImageItem pItem = new ImageItem();
					pItem.setImagePath(path + currentFileName);
					AlbumActivity.selectBitmapLists.get(1).add(pItem);
				}
			}
			return;
		}

		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// The branch is chosen by resultCode, not requestCode, so each child screen's
				// reply code decides which field is updated.
				switch (resultCode) {
					case 100:
						// Rebuilds both strings from scratch; for example, flags [0,1,1] give
						// projectTypeIds "idB,idC," with the trailing comma kept.
						checkedStateArr = bundle.getIntArray("checkedStateArr");
						projectTypeIds = "";
						projectType = "";
						int count = checkedStateArr.length;
						for (int i = 0; i < count; i++) {
							if (checkedStateArr[i] == 1) {
								projectTypeIds += CategoryType.Lists.lstProjectTypeId.get(i) + ",";
								projectType += CategoryType.Lists.lstProjectType.get(i) + ",";
							}
						}
						tv_project_type.setText(projectType);
						break;
					case 50:
						existBusiness = bundle.getString("content");
						tv_existing_businesses.setText(existBusiness);
						break;
					case 51:
						projIntro = bundle.getString("content");
						tv_project_intro.setText(projIntro);
						break;
					// Stores the map pick in the request bean; the district value goes into
					// setCountry.
					case ADDRESS:
						tv_project_address.setText(bundle.getString("address"));
						publishShoppingMallInfo.setAddress(bundle.getString("address"));
						publishShoppingMallInfo.setPositionLat(bundle.getString("lat"));
						publishShoppingMallInfo.setPositionLng(bundle.getString("lng"));
						publishShoppingMallInfo.setProvince(bundle.getString("province"));
						publishShoppingMallInfo.setCity(bundle.getString("city"));
						publishShoppingMallInfo.setCountry(bundle.getString("district"));
						break;
				}
			}
		}
	}

	/**
	 * Returns true only after copying every field into publishShoppingMallInfo; on false, a toast
	 * explains why and the bean is left unchanged.
	 */
	private boolean isFilled() {
		String projName = this.et_project_name.getText().toString().trim();
		String shopArea = this.et_shop_area.getText().toString().trim();
		String projAddr = this.tv_project_address.getText().toString().trim();
		String openTime = this.tv_open_time.getText().toString().trim();
		String parkNum = this.et_park_number.getText().toString().trim();
		String pop3km = this.et_population_3km.getText().toString().trim();
		String pop5km = this.et_population_5km.getText().toString().trim();
		String sales = this.et_sales.getText().toString().trim();
		String passenger = this.et_passenger_number.getText().toString().trim();
		String tel = this.et_linkman_tel.getText().toString().trim();
		String linkman = this.et_linkman.getText().toString().trim();
		String duty = this.et_duty.getText().toString().trim();
		// Required fields are name, area, address, open time, parking, contact, duty, a project
		// type, existing businesses and intro, plus at least one of the two population fields;
		// sales and passenger count may be empty.
		if (TextUtils.isEmpty(projName) || TextUtils.isEmpty(shopArea) || TextUtils.isEmpty(projAddr)
				|| TextUtils.isEmpty(openTime) || TextUtils.isEmpty(parkNum) || TextUtils.isEmpty(linkman)
				|| TextUtils.isEmpty(duty) || TextUtils.isEmpty(projectTypeIds) || TextUtils.isEmpty(existBusiness)
				|| TextUtils.isEmpty(projIntro) || (TextUtils.isEmpty(pop3km) && TextUtils.isEmpty(pop5km))) {
			showToast(mContext, "请完善商场信息后发布");
		} else if (!(tel.matches("^(13|15|17|18)[0-9]{9}$") || tel
				.matches("^([0,4][0-9]{2,3}-)?([2-9][0-9]{6,7})+(-[0-9]{1,5})?$"))) {
			showToast(mContext, "请填写正确的联系电话");
		} else {
			publishShoppingMallInfo.setProjectName(projName);
			publishShoppingMallInfo.setProjectType(projectTypeIds);
			publishShoppingMallInfo.setProjectArea(shopArea);
			publishShoppingMallInfo.setAlreadyStore(existBusiness);
			publishShoppingMallInfo.setParkingSpace(parkNum);
			publishShoppingMallInfo.setPopulation3Km(pop3km);
			publishShoppingMallInfo.setPopulation5Km(pop5km);
			publishShoppingMallInfo.setSales(sales);
			publishShoppingMallInfo.setPassenger(passenger);
			publishShoppingMallInfo.setProjectIntro(projIntro);
			publishShoppingMallInfo.setContactPhone(tel);
			publishShoppingMallInfo.setContacts(linkman);
			publishShoppingMallInfo.setDuty(duty);
			// The publishing user comes from the stored login data.
			publishShoppingMallInfo.setAddUser(getMobileData().getUserInfo().getUserId());
			return true;
		}
		return false;
	}

	/**
	 * Fetches the saved project for id; on success, onActionCompleted calls setProjectInfo, which
	 * reads the reply from the same bean that was passed as both request and response.
	 */
	private void getShoppingMallInfo() {
		getShoppingMallInfo.setProjId(id);
		CommonActionForGson action = new CommonActionForGson(this, "GetNewProjModel", "");
		action.setOnActionListener(this);
		action.setSilent(true);
		action.trade(getShoppingMallInfo, getShoppingMallInfo);
	}

	private void doPublish() {
		// The id is set on every publish so that an edit targets the fetched project.
		publishShoppingMallInfo.setId(id);
		CommonAction action = new CommonAction(PublishShoppingMall.this, "NewProjPublish", "数据提交中");
		action.setOnActionListener(this);
		action.setMethodType(3);
		action.trade(publishShoppingMallInfo, publishShoppingMallInfo);
	}

	@Override
	public void onActionCompleted(Action action, int resCode) {
		super.onActionCompleted(action, resCode);
		// success
		if ("NewProjPublish".equals(action.getCmdtype())) {
			if (resCode == 0) {
				ShowPublishSuccessDialog();
			} else {
				showToast(mContext, publishShoppingMallInfo.getMsg());
			}
		} else if ("GetNewProjModel".equals(action.getCmdtype())) {
			// A failed fetch leaves the form empty and shows no message.
			if (resCode == 0) {
				iv_upload.setVisibility(View.GONE);
				tv_hint_headimage.setVisibility(View.GONE);
				setProjectInfo();
			}
		}
	}

	private void setProjectInfo() {
		// Filling mLoadNetImageLst makes later publishes skip uploading unless onResume replaces
		// these images with local ones.
		mLoadNetImageLst.addAll(getShoppingMallInfo.getImgArray());
		mLoadNetImageAdapter.notifyDataSetChanged();
		et_project_name.setText(getShoppingMallInfo.getProject_Name());
		et_shop_area.setText(getShoppingMallInfo.getProject_Area());
		et_park_number.setText(getShoppingMallInfo.getParkingSpace());
		et_population_3km.setText(getShoppingMallInfo.getPopulation3Km());
		et_population_5km.setText(getShoppingMallInfo.getPopulation5Km());
		et_sales.setText(getShoppingMallInfo.getSales());
		et_passenger_number.setText(getShoppingMallInfo.getPassenger());
		et_linkman_tel.setText(getShoppingMallInfo.getContactPhone());
		et_linkman.setText(getShoppingMallInfo.getContacts());
		et_duty.setText(getShoppingMallInfo.getDuty());
		// 项目类型
		projectType = getShoppingMallInfo.getProject_Type();
		tv_project_type.setText(projectType);
		existBusiness = getShoppingMallInfo.getAlreadyStore();
		tv_existing_businesses.setText(existBusiness);
		// 项目简介
		projIntro = getShoppingMallInfo.getProjectIntro();
		tv_project_intro.setText(projIntro);

		// 开业时间由"年...月"转为"年-月"
		String[] openDateParts = getShoppingMallInfo.getOpenDate().replace("月", "".trim()).split("年");
		tv_open_time.setText(openDateParts[0] + "-" + openDateParts[1]);
		// 项目类型ID
		ArrayList<String> projectTypeIds = getShoppingMallInfo.getProject_TypeIdArray();
		for (int i = 0; i < projectTypeIds.size(); i++) {
			this.projectTypeIds += projectTypeIds.get(i) + ",";
		}
		// 地址
		tv_project_address.setText(getShoppingMallInfo.getAddress());

		publishShoppingMallInfo.setProjectType(this.projectTypeIds);
		publishShoppingMallInfo.setOpenDate(openDateParts[0] + "-" + openDateParts[1]);
		publishShoppingMallInfo.setProvince(getShoppingMallInfo.getProvince());
		publishShoppingMallInfo.setCity(getShoppingMallInfo.getCity());
		publishShoppingMallInfo.setCountry(getShoppingMallInfo.getCountry());
		publishShoppingMallInfo.setAddress(getShoppingMallInfo.getAddress());
		publishShoppingMallInfo.setPositionLat(getShoppingMallInfo.getPositionLat());
		publishShoppingMallInfo.setPositionLng(getShoppingMallInfo.getPositionLng());

		// Keeps the existing image URLs so that a publish without new uploads sends them again.
		publishShoppingMallInfo.setProjectMainImages(getShoppingMallInfo.getProjectMainImages());
	}

	// 选择拍照或相册
	private void showDialog() {
		// Builds a camera-or-album chooser; each button acts only while the dialog is showing,
		// then clears dialog so a second tap does nothing.
		View headModifyLay = LayoutInflater.from(mContext).inflate(R.layout.dialog_headmodify, null);

		dialog = new CustomDialog(mContext, headModifyLay, CustomDialog.DIALOG_TYPE_NORMAL);
		final TextView tv_photo = (TextView) headModifyLay.findViewById(R.id.tv_photo);
		final TextView tv_album = (TextView) headModifyLay.findViewById(R.id.tv_album);

		tv_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null && dialog.isShowing()) {
					// Marks slot 1 as the target before the camera starts, and stores the file
					// name so onActivityResult can add the shot.
					AlbumActivity.setUpLoadType(1);
					currentFileName = System.currentTimeMillis() + ".jpg";
					Intent intent = PhotoUtils.takePhoto("", currentFileName);
					startActivityForResult(intent, 1);
					dialog.dismiss();
					dialog = null;
				}
			}
		});

		tv_album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
					Bundle bundle = new Bundle();
					// upLoadType 1 points AlbumActivity at slot 1, which onResume reads on return.
					bundle.putInt("upLoadType", 1);
					toActivity(AlbumActivity.class, bundle, false);
				}
			}
		});

		dialog.show();
	}

	/**
	 * Shown after a successful publish: one button leads to publishing an empty shop, the other
	 * completes the submission.
	 */
	private void ShowPublishSuccessDialog() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double, null);
		dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);

		dialog.setCanceledOnTouchOutside(false);

		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
		TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
		tv_content.setText("您的项目信息已成功提交\n工作人员将尽快为您审核");
		tv_yes.setText("发布空铺");
		tv_no.setText("完成提交");
		tv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
					// A new mall moves on to MyShoppingMall; an edit just closes this screen.
					if (type == NEWMALL) {
						toActivity(MyShoppingMall.class, true);
					} else {
						finishActivity();
					}

				}
			}
		});

		tv_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
					Bundle bundle = new Bundle();
					// The bean's message field from the publish reply is passed as the project id
					// for the empty-shop screen.
					bundle.putString("projId", publishShoppingMallInfo.getMsg());
					toActivity(PublishEmptyShop.class, bundle, true);
				}
			}
		});
		dialog.show();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared slot 1 and its counter so that the next screen starts without this
		// screen's picks.
		AlbumActivity.selectBitmapLists.get(1).clear();
		AlbumActivity.maxArr[1] = 0;
	}
}
