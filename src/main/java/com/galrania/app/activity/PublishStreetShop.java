/*
 * Collects a street-shop listing from a form, uploads its photos and then submits it to the
 * server. onCreate runs initData (image uploader, grid adapter) before initView (view injection,
 * grid wiring, store-circle request), so the adapter exists when the grid receives it. On publish,
 * isFilled copies the inputs into shopPublishInfo, the selected images are saved and uploaded, and
 * the upload listener stores the returned URL and sends the listing. Server replies for all three
 * commands return through onActionCompleted, keyed by command type. The selected images live in
 * the static list AlbumActivity.selectBitmapLists.get(0), shared with the album and gallery
 * screens; a successful publish and onDestroy clear it.
 */
package com.galrania.app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.adapter.PublishImageAdapter;
import com.galrania.app.application.MobileApplicationContext;
import com.galrania.app.bean.SendSmsInfo;
import com.galrania.app.bean.ShopPublishInfo;
import com.galrania.app.bean.StoreCircleInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.function.ImagesUpload;
import com.galrania.app.photo.util.ImageItem;
import com.galrania.app.service.CodeTimerService;
import com.galrania.app.utils.CodeTimeHandle;
import com.galrania.app.utils.FileUtils;
import com.galrania.app.utils.PhotoUtils;
import com.galrania.app.utils.PictureUtil;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.NoScrollGridView;
import com.galrania.app.widget.dialog.CustomDialog;
import com.galrania.app.widget.wheelpicker.AddressPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/***
 * 街铺发布
 *
 */

@ContentView(R.layout.act_publish_street_shop)
public class PublishStreetShop extends BaseActivity {

    /**
     * Holds whichever popup is open: the progress dialog, the photo-source chooser or the call
     * prompt. Each new popup overwrites it.
     */
    private CustomDialog dialog;
    /**
     * Points only at the upload progress dialog, so the upload listener can dismiss it after
     * dialog has been reassigned to another popup.
     */
    private CustomDialog uploadDialog;
    private Handler mHandle;
    private PublishImageAdapter imageAdapter;
    private ImagesUpload imagesUpload;
    public static Bitmap bimap;
    @ViewInject(R.id.et_detailed_address)
    private EditText et_detailed_address;
    @ViewInject(R.id.et_shop_area)
    private EditText et_shop_area;
    @ViewInject(R.id.et_monthly_rent)
    private EditText et_monthly_rent;
    @ViewInject(R.id.et_linkman_tel)
    private EditText et_linkman_tel;
    @ViewInject(R.id.et_linkman)
    private EditText et_linkman;
    @ViewInject(R.id.sv_detail)
    private ScrollView sv_detail;
    @ViewInject(R.id.iv_upload)
    private ImageView iv_upload;
    @ViewInject(R.id.btn_publish)
    private Button btn_publish;
    @ViewInject(R.id.tv_address)
    private TextView tv_address;
    @ViewInject(R.id.et_verify_code)
    private EditText et_verify_code;
    @ViewInject(R.id.tv_more_demand)
    private TextView tv_more_demand;


    /**
     * Request and response body for the publish command. isFilled fills it, and the upload
     * listener adds the image URL before sending.
     */
    private ShopPublishInfo shopPublishInfo = new ShopPublishInfo();
    private SendSmsInfo sendSmsInfo = new SendSmsInfo();
    @ViewInject(R.id.btn_get_code)
    private Button btn_get_code;
    @ViewInject(R.id.gv_image)
    private NoScrollGridView gv_image;
    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;
    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;
    @ViewInject(R.id.tv_call_galrania)
    private TextView tv_call_galrania;
    /**
     * City filter for the store-circle request; the server reply is read back from it through
     * getLstCity.
     */
    private StoreCircleInfo storeCircleInfo = new StoreCircleInfo();
    List<StoreCircleInfo> lstStoreCircleInfo = new ArrayList<>();
    /**
     * Set by the address picker; storeCircle is emptied when no specific circle is chosen.
     */
    String storeCircle = "";
    String storeArea = "";
    /**
     * Directory for camera shots; onActivityResult appends currentFileName to it, so it ends with
     * a separator.
     */
    private String path = "";
    /**
     * Name of the photo the camera is currently writing, kept until the result comes back.
     */
    private String currentFileName = "";
    /**
     * Remarks text returned by ProjectIntro under request code 58.
     */
    String moreDemand = "";

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds mHandle to the code button each time the screen returns; getVercode passes it to
        // CodeTimerService.
        mHandle = CodeTimeHandle.getIntance(btn_get_code);
        // Selections made in AlbumActivity, GalleryActivity or the camera land in the static list,
        // so the grid is refreshed on every return.
        imageAdapter.update();
        // With at least one image the grid's own trailing cell offers adding more, so the
        // standalone upload button is hidden.
        if (AlbumActivity.selectBitmapLists.get(0).size() > 0) {
            iv_upload.setVisibility(View.GONE);
        } else {
            iv_upload.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must run before initView because initView hands imageAdapter to the grid.
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    void initData() {
        imagesUpload = ImagesUpload.getIntance(mContext);
        imagesUpload.setUploadSource(ImagesUpload.STREETSHOP);
        // Publishing happens only after a non-empty URL comes back. The progress dialog is
        // dismissed in either case, so an empty URL ends the flow silently.
        imagesUpload.setOnUploadSuccListener(new ImagesUpload.OnUploadSuccListener() {// 上传成功，发布
            @Override
            public void getImgUrl(String imgUrl) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    shopPublishInfo.setStoreImages(imgUrl);
                    publishShop();
                }
                // This dismisses the upload dialog created by the publish button.
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                    uploadDialog = null;
                }
            }
        });
        // Decoded once at creation and kept in a static field.
        bimap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_addpic_unfocused);
        path = FileUtils.PATH_SDROOT + File.separator + "GalraNia/image/";
        imageAdapter = new PublishImageAdapter(mContext, 0);
        imageAdapter.update();
    }

    void initView() {
        // Must run before any @ViewInject field is touched; the title and grid calls below depend
        // on it.
        ViewUtils.inject(this);
        tv_home_title.setText("街铺发布");
        mHandle = CodeTimeHandle.getIntance(btn_get_code);
        gv_image.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_image.setAdapter(imageAdapter);
        gv_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
                // A position equal to the image count is the trailing add cell and opens the
                // source chooser. Any lower position opens that image in GalleryActivity.
                if (position == AlbumActivity.selectBitmapLists.get(0).size()) {
                    showDialog();
                } else {
                    Intent intent = new Intent(mContext, GalleryActivity.class);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
        // Starts loading area and circle data now, because showAddressPicker can only build its
        // lists after this reply arrives.
        getStoreCircl();
    }

    @OnClick({R.id.btn_publish, R.id.iv_upload, R.id.tv_address,
            R.id.btn_get_code, R.id.imb_back, R.id.tv_more_demand,
            R.id.tv_call_galrania})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_back:
                finishActivity();
                break;
            case R.id.btn_get_code:
                getVercode();
                break;
            case R.id.btn_publish:
                if (isFilled()) {
                    // The same progress dialog is stored in both fields; later popups may
                    // overwrite dialog, but uploadDialog keeps it for the upload listener.
                    dialog = uploadDialog = new CustomDialog(mContext, CustomDialog.DIALOG_TYPE_PROGRESS);
                    dialog.setMessage("图片上传中");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(true);
                    dialog.show();
                    // Only the upload starts here; the listing is sent later by the upload
                    // listener.
                    imagesUpload();// 先传图片
                }
                break;
            case R.id.iv_upload:// 上传图片
                showDialog();
                break;
            case R.id.tv_address:
                showAddressPicker();
                break;
            case R.id.tv_more_demand:
                Bundle bundle = new Bundle();
                bundle.putInt("key", ProjectIntro.REMARKS);
                bundle.putString("content", moreDemand);
                bundle.putString("title", "备注");
                bundle.putString("hint", "输入您更多的需求，限200字以内");
                toActivityForResult(ProjectIntro.class, bundle, 58);
                break;
            case R.id.tv_call_galrania:// 拨打搜铺电话
                ShowCallDialog();
                break;
        }
    }

    private void imagesUpload() {
        // Each selected image is saved under a time-based .jpg name, and the saved paths are
        // uploaded in one asynchronous batch, in selection order.
        String[] paths = new String[AlbumActivity.selectBitmapLists.get(0)
                .size()];
        String newFileName = "";
        for (int i = 0; i < AlbumActivity.selectBitmapLists.get(0).size(); i++) {
            newFileName = System.currentTimeMillis() + ".jpg";
            paths[i] = PictureUtil.save(AlbumActivity.selectBitmapLists.get(0)
                    .get(i).getImagePath(), newFileName);
        }
        imagesUpload.getAsy().execute(paths);
    }

    // 判断信息完整否
    private boolean isFilled() {
        // Every text field, the user id and the picked area must be non-empty, while the circle is
        // optional. On success the values are copied into shopPublishInfo, which must happen
        // before the upload listener publishes it.
        boolean isFilled = false;
        String userId = getMobileData().getUserInfo().getUserId();
        String detailAddress = et_detailed_address.getText().toString().trim();
        String area = et_shop_area.getText().toString().trim();
        String monthlyRent = et_monthly_rent.getText().toString().trim();
        String linkman = et_linkman.getText().toString().trim();
        String tel = et_linkman_tel.getText().toString().trim();
        String vercode = et_verify_code.getText().toString().trim();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(detailAddress)
                || TextUtils.isEmpty(area) || TextUtils.isEmpty(monthlyRent)
                || TextUtils.isEmpty(linkman) || TextUtils.isEmpty(tel)
                || TextUtils.isEmpty(vercode) || TextUtils.isEmpty(storeArea)) {
            showToast(mContext, "请将信息填写完整");
        } else {
            isFilled = true;
            // The user id has already passed the emptiness check, but it is attached only when the
            // stored login flag is true.
            if (SPUtil.getBoolData(mContext, "isLogin")) {
                shopPublishInfo.setUserid(userId);
            }
            shopPublishInfo
                    .setCity(MobileApplicationContext.currentCity);
            shopPublishInfo.setStoreCircle(storeCircle);
            shopPublishInfo.setCountry(storeArea);
            shopPublishInfo.setAddress(detailAddress);
            shopPublishInfo.setStoreArea(area);
            shopPublishInfo.setMonthlyRent(monthlyRent);
            shopPublishInfo.setMobile(tel);
            shopPublishInfo.setValidatecode(vercode);
            shopPublishInfo.setLinkman(linkman);
            shopPublishInfo.setRemarkInfo(moreDemand);
        }
        return isFilled;
    }

    private void publishShop() {
        // The reply is written back into shopPublishInfo and reported to onActionCompleted under
        // "StorePublish".
        CommonAction action = new CommonAction(mContext, "StorePublish", "");
        action.setMethodType(3);
        action.setSilent(true);
        action.setOnActionListener(this);
        action.trade(shopPublishInfo, shopPublishInfo);
    }

    private void getStoreCircl() {
        storeCircleInfo.setCity(MobileApplicationContext.currentCity);
        // The reply fills storeCircleInfo, and onActionCompleted then takes its list.
        CommonAction action = new CommonAction(mContext, "GetStoreCircleApi", "获取数据中");
        action.setSilent(true);
        action.setOnActionListener(this);
        action.trade(storeCircleInfo, storeCircleInfo);
    }

    private void getVercode() {
        String mobile = et_linkman_tel.getText().toString().trim();
        // Accepts 11 digits beginning with 13, 15, 17 or 18. For example, 13812345678 passes,
        // while 14012345678 and the ten-digit 1381234567 are rejected before any request.
        if (!mobile.matches("^(13|15|17|18)[0-9]{9}$")) {
            showToast(mContext, "非法的手机号码，请检查！");
        } else {
            // The countdown handler is set and the service started before the SMS request, so the
            // button timer runs whatever the send result.
            CodeTimerService.setHandler(mHandle);
            mContext.startService(new Intent(mContext, CodeTimerService.class));
            sendSmsInfo.setMobile(mobile);
            sendSmsInfo.setType(1);
            CommonAction action = new CommonAction(mContext, "SendNote", "发送中");
            action.setMethodType(2);
            action.setOnActionListener(this);
            action.trade(sendSmsInfo, sendSmsInfo);
        }
    }

    @Override
    public void onActionCompleted(Action action, int resCode) {
        super.onActionCompleted(action, resCode);
        // Replies are told apart by command type; resCode 0 means success for each command.
        if ("StorePublish".equals(action.getCmdtype())) {
            if (resCode == 0) {
                // A successful publish resets the form and the shared image list, so the same
                // listing cannot be resent by accident.
                clearData();
                showToast(mContext, "发布成功！");
            } else {
                showToast(mContext, "发布失败！");
            }
        } else if ("SendNote".equals(action.getCmdtype())) {
            if (resCode == 0) {
                showToast(mContext, "验证码发送成功，请注意查收！");
            } else {
                showToast(mContext, "验证码发送失败！");
            }
        } else if ("GetStoreCircleApi".equals(action.getCmdtype())) {
            if (resCode == 0) {
                lstStoreCircleInfo.clear();
                // On failure the old list is kept; if it is still empty, showAddressPicker reports
                // that the data failed to load.
                lstStoreCircleInfo = storeCircleInfo.getLstCity();
            }
        }
    }

    private void clearData() {
        // Returns the form to its empty state. The shared image list and maxArr[0] are reset as
        // well, so the album starts from zero.
        sv_detail.scrollTo(0, 0);
        tv_address.setText("");
        et_detailed_address.setText("");
        et_shop_area.setText("");
        et_monthly_rent.setText("");
        et_linkman.setText("");
        et_linkman_tel.setText("");
        et_verify_code.setText("");
        tv_more_demand.setText("");
        storeArea = "";
        storeCircle = "";
        moreDemand = "";
        AlbumActivity.selectBitmapLists.get(0).clear();
        AlbumActivity.maxArr[0] = 0;
        imageAdapter.update();
        // The grid is now empty, so the standalone upload button is shown again.
        iv_upload.setVisibility(View.VISIBLE);
    }

    private void showAddressPicker() {
        // Builds two index-aligned lists for the picker, each with a leading no-limit entry. For
        // example, area A with circles c1 and c2 plus area B with none gives areas [no-limit, A,
        // B] and circles [[], [no-limit, c1, c2], [no-limit]].
        if (lstStoreCircleInfo != null && lstStoreCircleInfo.size() > 0) {
            ArrayList<String> lstShopArea = new ArrayList<>();
            ArrayList<ArrayList<String>> lstShopCircle = new ArrayList<>();
            int shopAreaSize = lstStoreCircleInfo.size();
            lstShopArea.add("不限");
            // Pairs the leading area entry with an empty circle list, keeping both lists the same
            // length.
            lstShopCircle.add(new ArrayList<String>());
            for (int x = 0; x < shopAreaSize; x++) {
                StoreCircleInfo shopArea = lstStoreCircleInfo.get(x);
                lstShopArea.add(shopArea.getCountry());
                List<StoreCircleInfo> lstStoreCircleInfo = shopArea.getLstCity();
                ArrayList<String> lstcircles = new ArrayList<>();
                int storeCircleInfoSize = lstStoreCircleInfo.size();
                lstcircles.add("不限");
                for (int y = 0; y < storeCircleInfoSize; y++) {
                    StoreCircleInfo storeCircleInfo = lstStoreCircleInfo.get(y);
                    lstcircles.add(storeCircleInfo.getCirclename());
                }
                lstShopCircle.add(lstcircles);
            }
            AddressPicker picker = new AddressPicker(this, lstShopArea, lstShopCircle);
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(String area, String circle) {
                    // Choosing the leading area stores its text as storeArea, which isFilled
                    // accepts as filled.
                    storeArea = area;
                    storeCircle = circle;
                    // A no-limit or empty circle is stored as "" and the label shows only the
                    // area; otherwise the label is "area-circle".
                    if ("不限".equals(circle) || "".equals(circle)) {
                        tv_address.setText(area);
                        storeCircle = "";
                    } else {
                        tv_address.setText(area + "-" + circle);
                    }
                }
            });
            picker.show();
        } else {
            showToast(mContext, "数据初始化失败");
        }
    }

    private void showDialog() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_headmodify, null);
        // Reuses the dialog field, so each option handler checks that this dialog is still showing
        // and ignores late taps.
        dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);
        TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        TextView tv_album = (TextView) view.findViewById(R.id.tv_album);
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    AlbumActivity.setUpLoadType(0);
                    // The file name is saved before the camera launches because onActivityResult
                    // rebuilds the path from it.
                    currentFileName = System.currentTimeMillis() + ".jpg";
                    Intent intent = PhotoUtils.takePhoto("", currentFileName);
                    // Request code 1 is matched in onActivityResult to record the photo.
                    startActivityForResult(intent, 1);
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                    Bundle bundle = new Bundle();
                    bundle.putInt("upLoadType", 0);
                    // AlbumActivity adds its picks to the shared static list, and onResume
                    // refreshes the grid on return.
                    toActivity(AlbumActivity.class, bundle, false);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:// 拍照
                // A camera shot is recorded only if the result is OK and the list is below the
                // limit in maxPicNumArr[0]; shots over the limit are dropped without notice.
                if (AlbumActivity.selectBitmapLists.get(0).size() < AlbumActivity.maxPicNumArr[0]) {
                    if (resultCode == Activity.RESULT_OK) {
                        ImageItem takePhoto = new ImageItem();
                        // onActivityResult runs before onResume, so the grid refresh there shows
                        // this new entry.
                        takePhoto.setImagePath(path + currentFileName);
                        // 添加到集合里面
                        AlbumActivity.selectBitmapLists.get(0).add(takePhoto);
                    }
                }
                break;
            case 58:
                // Reads the same "content" key that was sent to ProjectIntro, so edited remarks
                // replace the previous text.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        moreDemand = bundle.getString("content");
                        tv_more_demand.setText(moreDemand);
                    }
                }
                break;
        }
    }

    //显示搜铺电话展位弹出框
    private void ShowCallDialog() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_double, null);
        // Confirmation popup before dialing; it also reuses the shared dialog field.
        dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        tv_content.setText("是否呼叫010-12345678");
        tv_yes.setText("呼叫");
        tv_no.setText("取消");

        tv_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    // The permission check is asynchronous: the dialog is dismissed right away,
                    // and the call starts only if CALL_PHONE is granted.
                    SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CALL_PHONE, new CheckRequestPermissionListener() {
                        @Override
                        public void onPermissionOk(Permission permission) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "010-12345678"));
                            startActivity(intent);
                        }

                        @Override
                        public void onPermissionDenied(Permission permission) {
                            Toast.makeText(context, "没有打电话权限", Toast.LENGTH_SHORT).show();
                        }
                    });
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AlbumActivity.selectBitmapLists.get(0).clear();
        AlbumActivity.maxArr[0] = 0;
    }

}
