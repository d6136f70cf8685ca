/*
 * Runs a form for publishing a brand listing in one of three modes taken from the launching
 * intent: a new brand, editing an existing brand loaded from the server, or a delivery that also
 * carries shop and project ids. Three image groups (logo, card and store images) live in the
 * static AlbumActivity.selectBitmapLists under slots 2, 3 and 4. The camera and album screens fill
 * those slots, and onResume refreshes the grids from them. Text sections are filled by picker
 * screens whose replies arrive in onActivityResult. Publishing validates the form, uploads the
 * image groups one at a time through a chained callback, and stores each returned URL in
 * publishBrandInfo before the final submit.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrania.app.CategoryType;
import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.action.CommonActionForGson;
import com.galrania.app.adapter.LoadNetImageAdapter;
import com.galrania.app.adapter.PublishImageAdapter;
import com.galrania.app.bean.GetBrandInfo;
import com.galrania.app.bean.PublishBrandInfo;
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
import com.galrania.app.view.annotation.event.OnItemClick;
import com.galrania.app.widget.NoScrollGridView;
import com.galrania.app.widget.dialog.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.act_publish_brand)
public class PublishBrand extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Modes read from the "type" extra. MODIFY loads the brand by id and shows its server images.
     * DELIVERY also reads shopId and projectId, which doPublish sends with the listing.
     */
    public static final int NEW = 0, MODIFY = 1, DELIVERY = 3;

    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;

    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;

    @ViewInject(R.id.btn_publish)
    private Button btn_publish;

    @ViewInject(R.id.gv_logo)
    private NoScrollGridView gv_logo;

    @ViewInject(R.id.gv_card)
    private NoScrollGridView gv_card;

    @ViewInject(R.id.gv_store_mage)
    private NoScrollGridView gv_store_mage;

    @ViewInject(R.id.tv_yetai)
    private TextView tv_yetai;

    @ViewInject(R.id.tv_store_sales)
    private TextView tv_store_sales;

    @ViewInject(R.id.tv_engineer_requir)
    private TextView tv_engineer_requir;

    @ViewInject(R.id.tv_expand_area)
    private TextView tv_expand_area;

    @ViewInject(R.id.tv_plan_store_num)
    private TextView tv_plan_store_num;

    @ViewInject(R.id.et_brand_name)
    private EditText et_brand_name;

    @ViewInject(R.id.et_shop_number)
    private EditText et_shop_number;

    @ViewInject(R.id.et_small_area)
    private EditText et_small_area;

    @ViewInject(R.id.et_big_area)
    private EditText et_big_area;

    @ViewInject(R.id.et_rent_years)
    private EditText et_rent_years;

    @ViewInject(R.id.cb_isdirect)
    private CheckBox cb_isdirect;

    @ViewInject(R.id.iv_upload_logo)
    private ImageView iv_upload_logo;

    @ViewInject(R.id.iv_upload_card)
    private ImageView iv_upload_card;

    @ViewInject(R.id.iv_upload_store_mage)
    private ImageView iv_upload_store_mage;

    @ViewInject(R.id.tv_hint_logo)
    private TextView tv_hint_logo;

    @ViewInject(R.id.tv_hint_card)
    private TextView tv_hint_card;

    @ViewInject(R.id.tv_hint_store_mage)
    private TextView tv_hint_store_mage;

    @ViewInject(R.id.optional_detail)
    private LinearLayout optional_detail;

    @ViewInject(R.id.sv_detail)
    private ScrollView sv_detail;

    /**
     * 图片选择自定义Adapter
     **/
    private PublishImageAdapter cardAdapter;
    /**
     * PublishImageAdapter instances show locally picked images from slots 2, 3 and 4.
     * LoadNetImageAdapter instances show the server URL lists, which are used only in MODIFY mode.
     */
    private PublishImageAdapter logoAdapter;
    private PublishImageAdapter storeImageAdapter;
    private LoadNetImageAdapter loadLogoAdapter;
    private LoadNetImageAdapter loadCardAdapter;
    private LoadNetImageAdapter loadStoreImageAdapter;
    public static Bitmap bimap;

    /**
     * Text returned by the ProjectIntro screens. isFilled requires all four to be non-empty, and
     * each is sent back as "content" when its screen is reopened.
     */
    String sales = "";
    String engineerRequire = "";
    String expandArea = "";
    String planStoreNum = "";

    private CustomDialog dialog;
    private CustomDialog uploadDialog;
    /**
     * yetaiIds holds the picked category id wrapped in commas, for example ",7," for id 7. path is
     * the directory where onActivityResult expects the camera file.
     */
    private String yetaiIds = "", yetai = "", path = "";
    /**
     * Collects the form values and the uploaded image URLs for the submit. onActionCompleted later
     * reads the server message from this same object.
     */
    private PublishBrandInfo publishBrandInfo = new PublishBrandInfo();
    private GetBrandInfo getBrandInfo = new GetBrandInfo();
    /**
     * Server image URLs for MODIFY mode. onResume empties a list once that group has local picks,
     * and that makes the publish chain upload the group again instead of reusing the old URL.
     */
    private List<String> lstLogoImgUrl = new ArrayList<String>();
    private List<String> lstCardImgUrl = new ArrayList<String>();
    private List<String> lstStoreImageImgUrl = new ArrayList<String>();
    private ImagesUpload imagesUpload;
    /**
     * id, shopId and projectId stay 0 when the extras lack them, because Bundle.getInt defaults to
     * 0. type also stays 0 (NEW) when there are no extras at all.
     */
    int id;
    int type = 0;
    int shopId;
    int projectId;
    /**
     * Set when the camera is launched and read back in onActivityResult to build the photo's path.
     */
    private String currentFileName = "";

    /**
     * Also runs after returning from the camera, album or gallery screens. It re-reads the shared
     * slots so that picks made elsewhere show up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        logoAdapter.update();
        cardAdapter.update();
        storeImageAdapter.update();
        // When a group has local picks, its hint and upload button are hidden and the grid
        // switches to the local adapter. The server URLs are cleared so the upload chain treats
        // the group as new.
        if (AlbumActivity.selectBitmapLists.get(2).size() > 0) {
            tv_hint_logo.setVisibility(View.GONE);
            iv_upload_logo.setVisibility(View.GONE);
            gv_logo.setAdapter(logoAdapter);
            lstLogoImgUrl.clear();
        } else {
            tv_hint_logo.setVisibility(View.VISIBLE);
            iv_upload_logo.setVisibility(View.VISIBLE);
        }
        if (AlbumActivity.selectBitmapLists.get(3).size() > 0) {
            tv_hint_card.setVisibility(View.GONE);
            iv_upload_card.setVisibility(View.GONE);
            gv_card.setAdapter(cardAdapter);
            lstCardImgUrl.clear();
        } else {
            tv_hint_card.setVisibility(View.VISIBLE);
            iv_upload_card.setVisibility(View.VISIBLE);
        }
        if (AlbumActivity.selectBitmapLists.get(4).size() > 0) {
            tv_hint_store_mage.setVisibility(View.GONE);
            iv_upload_store_mage.setVisibility(View.GONE);
            gv_store_mage.setAdapter(storeImageAdapter);
            lstStoreImageImgUrl.clear();
        } else {
            tv_hint_store_mage.setVisibility(View.VISIBLE);
            iv_upload_store_mage.setVisibility(View.VISIBLE);
        }
        // In MODIFY mode, a group that still has server URLs keeps its hint and button hidden even
        // though it has no local picks.
        if (type == MODIFY) {
            if (lstLogoImgUrl.size() > 0) {
                tv_hint_logo.setVisibility(View.GONE);
                iv_upload_logo.setVisibility(View.GONE);
            }
            if (lstCardImgUrl.size() > 0) {
                tv_hint_card.setVisibility(View.GONE);
                iv_upload_card.setVisibility(View.GONE);
            }
            if (lstStoreImageImgUrl.size() > 0) {
                tv_hint_store_mage.setVisibility(View.GONE);
                iv_upload_store_mage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * initData must run before initView, because initView picks the grid adapters based on type.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    /**
     * Reads the mode and ids, starts the brand load in MODIFY mode, and builds the adapters and
     * the upload callback that onResume and initView rely on.
     */
    void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            id = bundle.getInt("id");
            type = bundle.getInt("type");
            if (type == MODIFY) {
                getBrandInfo();
            } else if (type == DELIVERY) {
                shopId = bundle.getInt("shopId");
                projectId = bundle.getInt("projectId");
            }
        }

        path = FileUtils.PATH_SDROOT + File.separator + "GalraNia/image/";
        loadLogoAdapter = new LoadNetImageAdapter(mContext, lstLogoImgUrl);
        loadCardAdapter = new LoadNetImageAdapter(mContext, lstCardImgUrl);
        loadStoreImageAdapter = new LoadNetImageAdapter(mContext, lstStoreImageImgUrl);
        loadLogoAdapter.setWidthHeight(90, 55);
        loadCardAdapter.setWidthHeight(90, 55);
        loadStoreImageAdapter.setWidthHeight(90, 55);

        // The constructor argument selects the AlbumActivity slot each adapter mirrors. It must
        // match the slot used for the same group everywhere else in this class.
        logoAdapter = new PublishImageAdapter(mContext, 2);
        cardAdapter = new PublishImageAdapter(mContext, 3);
        storeImageAdapter = new PublishImageAdapter(mContext, 4);
        logoAdapter.setWidthHeight(90, 55);
        cardAdapter.setWidthHeight(90, 55);
        storeImageAdapter.setWidthHeight(90, 55);
        logoAdapter.update();
        cardAdapter.update();
        storeImageAdapter.update();
        imagesUpload = ImagesUpload.getIntance(mContext);
        imagesUpload.setUploadSource(ImagesUpload.BRANDLOGO);
        // Each upload step ends here with the source that was just uploaded. The URL is stored,
        // and then the next source is set and uploaded, until the store images finish and
        // doPublish submits.
        imagesUpload.setOnUploadSuccListener2(new ImagesUpload.OnUploadSuccListener2() {

            @Override
            public void getImgUrl2(int uploadSource, String imgUrl) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    switch (uploadSource) {
                        case ImagesUpload.BRANDLOGO:
                            publishBrandInfo.setBrandLogoImage(imgUrl);
                            // NEW and DELIVERY always upload all three groups in order. MODIFY
                            // skips any group that still has server URLs; for example, if only the
                            // logo was replaced, the chain goes logo, then straight to doPublish.
                            if (type == NEW || type == DELIVERY) {
                                imagesUpload.setUploadSource(ImagesUpload.BRANDCARD);
                                imagesUpload(3);
                            } else if (type == MODIFY) {
                                if (lstCardImgUrl.size() == 0) {
                                    imagesUpload.setUploadSource(ImagesUpload.BRANDCARD);
                                    imagesUpload(3);
                                } else if (lstStoreImageImgUrl.size() == 0) {
                                    imagesUpload.setUploadSource(ImagesUpload.BRANDSTOREIAMGE);
                                    imagesUpload(4);
                                } else {
                                    doPublish();
                                    uploadDialog.dismiss();
                                }
                            }
                            break;
                        case ImagesUpload.BRANDCARD:
                            publishBrandInfo.setCardImage(imgUrl);
                            if (type == NEW || type == DELIVERY) {
                                imagesUpload.setUploadSource(ImagesUpload.BRANDSTOREIAMGE);
                                imagesUpload(4);
                            } else if (type == MODIFY) {
                                if (lstStoreImageImgUrl.size() == 0) {
                                    imagesUpload.setUploadSource(ImagesUpload.BRANDSTOREIAMGE);
                                    imagesUpload(4);
                                } else {
                                    doPublish();
                                    uploadDialog.dismiss();
                                }
                            }
                            break;
                        case ImagesUpload.BRANDSTOREIAMGE:
                            publishBrandInfo.setStoreImages(imgUrl);
                            doPublish();
                            uploadDialog.dismiss();
                            break;
                    }
                } else {
                    if (uploadDialog != null && uploadDialog.isShowing()) {
                        uploadDialog.dismiss();
                    }
                }
            }
        });
    }

    void initView() {
        ViewUtils.inject(this);
        tv_home_title.setText("品牌发布");
        // A selector of color 0 is transparent, which removes the pressed highlight on grid cells.
        gv_logo.setSelector(new ColorDrawable(0));
        gv_card.setSelector(new ColorDrawable(0));
        gv_store_mage.setSelector(new ColorDrawable(0));
        // MODIFY mode starts with the server images. onResume swaps a grid to its local adapter
        // once that group gets local picks.
        if (type == MODIFY) {
            gv_logo.setAdapter(loadLogoAdapter);
            gv_card.setAdapter(loadCardAdapter);
            gv_store_mage.setAdapter(loadStoreImageAdapter);
        } else {
            gv_logo.setAdapter(logoAdapter);
            gv_card.setAdapter(cardAdapter);
            gv_store_mage.setAdapter(storeImageAdapter);
        }
        gv_logo.setOnItemClickListener(this);
        gv_card.setOnItemClickListener(this);
        gv_store_mage.setOnItemClickListener(this);
    }

    @OnClick({R.id.imb_back, R.id.tv_yetai, R.id.tv_store_sales, R.id.tv_engineer_requir, R.id.tv_expand_area,
            R.id.tv_plan_store_num, R.id.iv_upload_logo, R.id.iv_upload_card, R.id.iv_upload_store_mage, R.id.btn_publish})
    public void onClick(View v) {
        // One bundle is shared by all picker launches in this switch. Each request code used below
        // is what onActivityResult later matches against the returned result code.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.imb_back:
                finishActivity();
                break;
            case R.id.btn_publish:
                // isFilled also copies the text fields into publishBrandInfo, so it must pass
                // before any upload starts.
                if (isFilled()) {
                    if (type == NEW || type == DELIVERY) {
                        // NEW and DELIVERY need at least one local image in every group, and the
                        // chain starts at the logo.
                        if (AlbumActivity.selectBitmapLists.get(2).size() > 0
                                && AlbumActivity.selectBitmapLists.get(3).size() > 0
                                && AlbumActivity.selectBitmapLists.get(4).size() > 0) {
                            initDialog();
                            imagesUpload.setUploadSource(ImagesUpload.BRANDLOGO);
                            imagesUpload(2);
                        } else {
                            showToast(mContext, "请上传图片");
                        }
                    } else if (type == MODIFY) {
                        // In MODIFY mode, each group needs either local picks or remaining server
                        // URLs. The chain starts at the first group that has no server URLs. If
                        // every group kept its server URLs, the form is submitted directly with
                        // the URLs copied in setOldInfo.
                        if (!(AlbumActivity.selectBitmapLists.get(2).size() > 0
                                || lstLogoImgUrl.size() > 0)
                                || !(AlbumActivity.selectBitmapLists.get(3).size() > 0
                                || lstCardImgUrl.size() > 0)
                                || !(AlbumActivity.selectBitmapLists.get(4).size() > 0
                                || lstStoreImageImgUrl.size() > 0)) {
                            showToast(mContext, "请上传图片");
                        } else {
                            if (lstLogoImgUrl.size() == 0) {
                                initDialog();
                                imagesUpload.setUploadSource(ImagesUpload.BRANDLOGO);
                                imagesUpload(2);
                            } else if (lstCardImgUrl.size() == 0) {
                                initDialog();
                                imagesUpload.setUploadSource(ImagesUpload.BRANDCARD);
                                imagesUpload(3);
                            } else if (lstStoreImageImgUrl.size() == 0) {
                                initDialog();
                                imagesUpload.setUploadSource(ImagesUpload.BRANDSTOREIAMGE);
                                imagesUpload(4);
                            } else {
                                if (lstLogoImgUrl.size() > 0 && lstCardImgUrl.size() > 0
                                        && lstStoreImageImgUrl.size() > 0) {
                                    doPublish();
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.iv_upload_logo:
                showPhotoOrAlbumDialog(2);
                break;
            case R.id.iv_upload_card:
                showPhotoOrAlbumDialog(3);
                break;
            case R.id.iv_upload_store_mage:
                showPhotoOrAlbumDialog(4);
                break;
            case R.id.tv_yetai:
                bundle.putInt("key", 200);
                bundle.putString("title", "品牌业态");
                // Request code 200 also identifies the category reply in onActivityResult.
                toActivityForResult(SingleSelect.class, bundle, 200);
                break;
            case R.id.tv_store_sales:
                bundle.putInt("key", ProjectIntro.SALES);
                bundle.putString("content", sales);
                bundle.putString("title", "分布及业绩");
                bundle.putString("hint", "门店分布区域数量及业绩");
                // Request codes 53 to 56 identify which text section a ProjectIntro reply fills in
                // onActivityResult.
                toActivityForResult(ProjectIntro.class, bundle, 53);
                break;
            case R.id.tv_engineer_requir:
                bundle.putInt("key", ProjectIntro.ENGINEERREQURIE);
                bundle.putString("content", engineerRequire);
                bundle.putString("title", "工程需求");
                bundle.putString("hint", "铺位装修工程需求");
                toActivityForResult(ProjectIntro.class, bundle, 54);
                break;
            case R.id.tv_expand_area:
                bundle.putInt("key", ProjectIntro.EXPANDAREA);
                bundle.putString("content", expandArea);
                bundle.putString("title", "拓展区域");
                bundle.putString("hint", "品牌计划拓展区域");
                toActivityForResult(ProjectIntro.class, bundle, 55);
                break;
            case R.id.tv_plan_store_num:
                bundle.putInt("key", ProjectIntro.PLANSTORENUM);
                bundle.putString("content", planStoreNum);
                bundle.putString("title", "开店计划");
                bundle.putString("hint", "品牌计划开店数量");
                toActivityForResult(ProjectIntro.class, bundle, 56);
                break;
        }
    }

    /**
     * The progress dialog is kept in uploadDialog as well, so the upload callback dismisses it
     * once the chain ends even when another dialog has taken the dialog field.
     */
    private void initDialog() {
        dialog = uploadDialog = new CustomDialog(mContext, CustomDialog.DIALOG_TYPE_PROGRESS);
        dialog.setMessage("图片上传中");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Saves every pick in the given slot under a millisecond-timestamp file name through
     * PictureUtil.save, then hands all saved paths to one async upload. The upload source must be
     * set first, because the callback branches on it.
     */
    private void imagesUpload(int uploadSource) {
        int picNum = AlbumActivity.selectBitmapLists.get(uploadSource).size();
        String[] images = new String[picNum];
        for (int i = 0; i < picNum; i++) {
            String newFileName = System.currentTimeMillis() + ".jpg";
            images[i] = PictureUtil.save(AlbumActivity.selectBitmapLists.get(uploadSource).get(i).getImagePath(), newFileName);
        }
        imagesUpload.getAsy().execute(images);
    }

    /**
     * In each grid, a position equal to the slot's pick count is the trailing add cell and opens
     * the camera/album chooser. Any lower position opens GalleryActivity on that image after
     * setting the slot. In MODIFY mode, a group still showing server images always opens the
     * chooser.
     */
    @Override
    @OnItemClick({R.id.gv_logo, R.id.gv_card, R.id.gv_store_mage})
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {
            case R.id.gv_logo:
                if (type == MODIFY && lstLogoImgUrl.size() > 0) {
                    showPhotoOrAlbumDialog(2);
                } else {
                    if (position == AlbumActivity.selectBitmapLists.get(2).size()) {// 选择新图片
                        showPhotoOrAlbumDialog(2);
                    } else {
                        AlbumActivity.setUpLoadType(2);
                        Intent intent = new Intent(mContext, GalleryActivity.class);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.gv_card:
                if (type == MODIFY && lstCardImgUrl.size() > 0) {
                    showPhotoOrAlbumDialog(3);
                } else {
                    if (position == AlbumActivity.selectBitmapLists.get(3).size()) {// 选择新图片
                        showPhotoOrAlbumDialog(3);
                    } else {
                        AlbumActivity.setUpLoadType(3);
                        Intent intent = new Intent(mContext, GalleryActivity.class);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.gv_store_mage:
                if (type == MODIFY && lstStoreImageImgUrl.size() > 0) {
                    showPhotoOrAlbumDialog(4);
                } else {
                    if (position == AlbumActivity.selectBitmapLists.get(4).size()) {// 选择新图片
                        showPhotoOrAlbumDialog(4);
                    } else {
                        AlbumActivity.setUpLoadType(4);
                        Intent intent = new Intent(mContext, GalleryActivity.class);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Returns false and shows a toast when a required value is missing or the area range fails.
     * Only on success does it copy the values into publishBrandInfo. Rent years and the direct
     * flag are optional and are set later in doPublish.
     */
    private boolean isFilled() {
        String brandName = et_brand_name.getText().toString().trim();
        String alreadyNum = et_shop_number.getText().toString().trim();
        String sArea = et_small_area.getText().toString().trim();
        String bArea = et_big_area.getText().toString().trim();
        if (TextUtils.isEmpty(brandName)
                || TextUtils.isEmpty(yetaiIds)
                || TextUtils.isEmpty(alreadyNum)
                || TextUtils.isEmpty(sales)
                || TextUtils.isEmpty(sArea)
                || TextUtils.isEmpty(bArea)
                || TextUtils.isEmpty(engineerRequire)
                || TextUtils.isEmpty(planStoreNum)
                || TextUtils.isEmpty(expandArea)) {
            showToast(mContext, "请完善商场信息后发布");
            return false;
        } else if (isAreaRangeWrong(sArea, bArea)) {
            showToast(mContext, "请输入正确的面积范围");
            return false;
        } else {
            publishBrandInfo.setBrandName(brandName);
            publishBrandInfo.setByt(yetaiIds);
            publishBrandInfo.setExistingStores(alreadyNum);
            publishBrandInfo.setDemandAreaLow(sArea);
            publishBrandInfo.setDemandAreaTop(bArea);
            publishBrandInfo.setEngineerRequire(engineerRequire);
            publishBrandInfo.setShopPlans(planStoreNum);
            publishBrandInfo.setExpandArea(expandArea);
            publishBrandInfo.setStorePerformance(sales);
            publishBrandInfo.setAddUser(getMobileData().getUserInfo().getUserId());
            return true;
        }
    }

    /**
     * Treats the range as wrong unless the low value is strictly below the high one. For example,
     * "50" and "30" gives 50 >= 30, which is wrong, and "50" and "50" is also wrong. Text that
     * does not parse as a number is wrong as well.
     */
    private boolean isAreaRangeWrong(String sArea, String bArea) {
        try {
            return Double.parseDouble(sArea) >= Double.parseDouble(bArea);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Requests the brand by id without a progress dialog. setOldInfo later reads the loaded fields
     * from this same getBrandInfo object.
     */
    private void getBrandInfo() {
        getBrandInfo.setId(id);
        CommonActionForGson action = new CommonActionForGson(this, "GetProjBrandModel", "");
        action.setOnActionListener(this);
        action.setSilent(true);
        action.trade(getBrandInfo, getBrandInfo);
    }

    /**
     * Adds the optional fields and the mode's ids to publishBrandInfo and submits it. The direct
     * flag is sent as "1" or "0", while setOldInfo reads it back as the string "True".
     */
    private void doPublish() {
        String rentYears = et_rent_years.getText().toString().trim();
        publishBrandInfo.setTermCooperation(rentYears);
        publishBrandInfo.setID(id);
        publishBrandInfo.setShopId(shopId);
        publishBrandInfo.setProjectId(projectId);
        if (cb_isdirect.isChecked()) {
            publishBrandInfo.setIsDirect("1");
        } else {
            publishBrandInfo.setIsDirect("0");
        }
        CommonAction action = new CommonAction(this, "NewProjBrandPublish", "数据提交中");
        action.setOnActionListener(this);
        action.setMethodType(3);
        action.trade(publishBrandInfo, publishBrandInfo);
    }

    /**
     * Both requests report here and are told apart by command name. A result code of 0 is treated
     * as success.
     */
    @Override
    public void onActionCompleted(Action act, int nResultCode) {
        super.onActionCompleted(act, nResultCode);
        if ("NewProjBrandPublish".equals(act.getCmdtype())) {
            if (nResultCode == 0) {
                showToast(mContext, publishBrandInfo.getMsg());
                ShowPublishSuccessDialog();
            } else {
                showToast(mContext, "发布失败，请重试！");
            }
        } else if ("GetProjBrandModel".equals(act.getCmdtype())) {
            if (nResultCode == 0) {
                // A successful load hides every hint and upload button, because each group is
                // expected to arrive with server images.
                tv_hint_logo.setVisibility(View.GONE);
                iv_upload_logo.setVisibility(View.GONE);
                tv_hint_card.setVisibility(View.GONE);
                iv_upload_card.setVisibility(View.GONE);
                tv_hint_store_mage.setVisibility(View.GONE);
                iv_upload_store_mage.setVisibility(View.GONE);
                setOldInfo();
            }
        }
    }

    /**
     * Fills the server URL lists and the form from the loaded brand. The old image strings are
     * also copied into publishBrandInfo, so a group that is not re-uploaded is resubmitted
     * unchanged.
     */
    private void setOldInfo() {
        lstLogoImgUrl.add(getBrandInfo.getBrandLogoImage());
        lstCardImgUrl.addAll(getBrandInfo.getCardImage_Array());
        lstStoreImageImgUrl.addAll(getBrandInfo.getStoreImages_Array());
        loadLogoAdapter.notifyDataSetChanged();
        loadCardAdapter.notifyDataSetChanged();
        loadStoreImageAdapter.notifyDataSetChanged();
        et_brand_name.setText(getBrandInfo.getBrandName());
        et_shop_number.setText(getBrandInfo.getExistingStores());
        et_small_area.setText(getBrandInfo.getDemandAreaLow());
        et_big_area.setText(getBrandInfo.getDemandAreaTop());
        et_rent_years.setText(getBrandInfo.getTermCooperation());
        List<String> lstYetai = getBrandInfo.getByt_NameArray();
        for (int i = 0; i < lstYetai.size(); i++) {	// 目前只显示第一个业态
            yetai = lstYetai.get(0) + ",";
        }
        tv_yetai.setText(yetai);
        yetaiIds = getBrandInfo.getByt();
        sales = getBrandInfo.getStorePerformance();
        tv_store_sales.setText(sales);
        engineerRequire = getBrandInfo.getEngineerRequire();
        tv_engineer_requir.setText(engineerRequire);
        expandArea = getBrandInfo.getExpandArea();
        tv_expand_area.setText(expandArea);
        planStoreNum = getBrandInfo.getShopPlans();
        tv_plan_store_num.setText(planStoreNum);
        // Any value other than exactly "True" leaves the direct box unchecked.
        if ("True".equals(getBrandInfo.getIsDirect())) {
            cb_isdirect.setChecked(true);
        } else {
            cb_isdirect.setChecked(false);
        }
        publishBrandInfo.setBrandLogoImage(getBrandInfo.getBrandLogoImage());
        publishBrandInfo.setCardImage(getBrandInfo.getCardImage());
        publishBrandInfo.setStoreImages(getBrandInfo.getStoreImages());
    }

    /**
     * Replaces the dialog field with a two-button dialog. One button finishes the screen, and the
     * other clears the form for another listing.
     */
    private void ShowPublishSuccessDialog() {
        View dView = LayoutInflater.from(mContext).inflate(R.layout.dialog_double, null);
        dialog = new CustomDialog(mContext, dView, CustomDialog.DIALOG_TYPE_NORMAL);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_content = (TextView) dView.findViewById(R.id.tv_content);
        TextView tv_yes = (TextView) dView.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dView.findViewById(R.id.tv_no);
        tv_content.setText("您的品牌信息已成功提交\n工作人员将尽快为您审核");
        tv_yes.setText("继续发布");
        tv_no.setText("完成发布");
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                    finishActivity();
                }
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                    clearData();
                }
            }
        });
        dialog.show();
    }

    /**
     * Offers camera or album for one image group. upLoadType is both the AlbumActivity slot and,
     * for the camera, the request code that onActivityResult switches on.
     */
    private void showPhotoOrAlbumDialog(final int upLoadType) {
        View dView = LayoutInflater.from(mContext).inflate(R.layout.dialog_headmodify,
                null);
        dialog = new CustomDialog(mContext, dView, CustomDialog.DIALOG_TYPE_NORMAL);
        TextView tv_photo = (TextView) dView.findViewById(R.id.tv_photo);
        TextView tv_album = (TextView) dView.findViewById(R.id.tv_album);
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    AlbumActivity.setUpLoadType(upLoadType);
                    // The name is kept in a field because the camera reply carries no path, and
                    // onActivityResult rebuilds the photo path from path plus this name.
                    currentFileName = System.currentTimeMillis() + ".jpg";
                    Intent intent = PhotoUtils.takePhoto("", currentFileName);
                    startActivityForResult(intent, upLoadType);
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        // Album picks go straight into the shared slot, and onResume shows them on return.
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                    final Bundle bundle = new Bundle();
                    bundle.putInt("upLoadType", upLoadType);
                    toActivity(AlbumActivity.class, bundle, false);
                }
            }
        });
        dialog.show();
    }

    /**
     * The camera returns RESULT_OK with request code 2, 3 or 4. The picker screens instead return
     * their own code (200 or 53 to 56) as the result code, which is why those are matched in the
     * else branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ImageItem takePhoto = new ImageItem();
            takePhoto.setImagePath(path + currentFileName);
            switch (requestCode) {
                case 2:
                    // A photo is added only while the slot is below its limit in
                    // AlbumActivity.maxPicNumArr. Beyond the limit it is dropped without notice.
                    if (AlbumActivity.selectBitmapLists.get(2).size() < AlbumActivity.maxPicNumArr[2]) {
                        AlbumActivity.selectBitmapLists.get(2).add(takePhoto);// 添加照相图片
                    }
                    break;
                case 3:
                    if (AlbumActivity.selectBitmapLists.get(3).size() < AlbumActivity.maxPicNumArr[3]) {
                        AlbumActivity.selectBitmapLists.get(3).add(takePhoto);// 添加照相图片
                    }
                    break;
                case 4:
                    if (AlbumActivity.selectBitmapLists.get(4).size() < AlbumActivity.maxPicNumArr[4]) {
                        AlbumActivity.selectBitmapLists.get(4).add(takePhoto);// 添加照相图片
                    }
                    break;
            }
        } else {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    int pos;
                    switch (resultCode) {
                        case 200:
                            pos = bundle.getInt("pos");
                            yetai = CategoryType.Lists.lstYetai.get(pos);
                            // The id is wrapped in commas, for example ",7,", which is the same
                            // form setOldInfo takes from the server's getByt value.
                            yetaiIds = "," + CategoryType.Lists.lstYetaiId.get(pos) + ",";
                            tv_yetai.setText(yetai);
                            break;
                        case 53:
                            sales = bundle.getString("content");
                            tv_store_sales.setText(sales);
                            break;
                        case 54:
                            engineerRequire = bundle.getString("content");
                            tv_engineer_requir.setText(engineerRequire);
                            break;
                        case 55:
                            expandArea = bundle.getString("content");
                            tv_expand_area.setText(expandArea);
                            break;
                        case 56:
                            planStoreNum = bundle.getString("content");
                            tv_plan_store_num.setText(planStoreNum);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Resets the form and the shared slots 2 to 4, together with their AlbumActivity.maxArr
     * entries, so the next listing starts empty. The direct box is reset to checked.
     */
    private void clearData() {
        sv_detail.scrollTo(0, 0);
        et_brand_name.setText("");
        tv_yetai.setText("");
        et_shop_number.setText("");
        tv_store_sales.setText("");
        et_small_area.setText("");
        et_big_area.setText("");
        tv_engineer_requir.setText("");
        tv_expand_area.setText("");
        tv_plan_store_num.setText("");
        et_rent_years.setText("");
        cb_isdirect.setChecked(true);
        sales = "";
        engineerRequire = "";
        expandArea = "";
        planStoreNum = "";
        yetaiIds = "";
        yetai = "";
        // The slots are static and shared with the album screens, so they must be cleared here and
        // in onDestroy, or old picks would reappear.
        AlbumActivity.selectBitmapLists.get(2).clear();
        AlbumActivity.selectBitmapLists.get(3).clear();
        AlbumActivity.selectBitmapLists.get(4).clear();
        AlbumActivity.maxArr[2] = 0;
        AlbumActivity.maxArr[3] = 0;
        AlbumActivity.maxArr[4] = 0;
        logoAdapter.update();
        cardAdapter.update();
        storeImageAdapter.update();
        iv_upload_logo.setVisibility(View.VISIBLE);
        iv_upload_card.setVisibility(View.VISIBLE);
        iv_upload_store_mage.setVisibility(View.VISIBLE);
        tv_hint_logo.setVisibility(View.VISIBLE);
        tv_hint_store_mage.setVisibility(View.VISIBLE);
        tv_hint_card.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the shared slots and counters so that no other screen using slots 2 to 4 inherits
     * this form's picks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AlbumActivity.selectBitmapLists.get(2).clear();
        AlbumActivity.selectBitmapLists.get(3).clear();
        AlbumActivity.selectBitmapLists.get(4).clear();
        AlbumActivity.maxArr[2] = 0;
        AlbumActivity.maxArr[3] = 0;
        AlbumActivity.maxArr[4] = 0;
    }
}
