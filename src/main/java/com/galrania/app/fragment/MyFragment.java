/*
 * Runs the "my" profile tab. It shows the user's nickname and avatar when the "isLogin" preference
 * is true and a placeholder otherwise, and sends each menu tap to its screen, or to Login when
 * logged out. Changing the avatar runs through one chain: ShowDialog, then takePhoto (request 1)
 * or pickPhoto (request 2), then a crop (request 3) in onActivityResult, then a local save and an
 * ImageUpload upload. The upload listener then posts the URL as "MyFaceApi", and onActionCompleted
 * stores it on success. The fields currentFileName, headImgUrl and dialog carry state between
 * these asynchronous steps.
 */
package com.galrania.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galrania.app.CategoryType;
import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.activity.JoinDetail;
import com.galrania.app.activity.Login;
import com.galrania.app.activity.Main;
import com.galrania.app.activity.ModifyPerData;
import com.galrania.app.activity.MyBrand;
import com.galrania.app.activity.MyCollect;
import com.galrania.app.activity.MyShoppingMall;
import com.galrania.app.activity.MyShoppingMallList;
import com.galrania.app.activity.MyStreetShop;
import com.galrania.app.activity.PswModify;
import com.galrania.app.bean.PostImageUrlInfo;
import com.galrania.app.common.BaseFragment;
import com.galrania.app.framework.Action;
import com.galrania.app.function.ImageUpload;
import com.galrania.app.utils.FileUtils;
import com.galrania.app.utils.ImageLoader;
import com.galrania.app.utils.PhotoUtils;
import com.galrania.app.utils.PictureUtil;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.RoundImageView;
import com.galrania.app.widget.dialog.CustomDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyFragment extends BaseFragment {

    @ViewInject(R.id.iv_icon)
    private RoundImageView iv_icon;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.btn_exit)
    private Button btn_exit;

    @ViewInject(R.id.ll_modify_data)
    private LinearLayout ll_modify_data;
    @ViewInject(R.id.ll_modify_psw)
    private LinearLayout ll_modify_psw;
    @ViewInject(R.id.ll_brand)
    private LinearLayout ll_brand;
    @ViewInject(R.id.ll_shopping_mall)
    private LinearLayout ll_shopping_mall;
    @ViewInject(R.id.ll_street_shop)
    private LinearLayout ll_street_shop;
    @ViewInject(R.id.ll_collection)
    private LinearLayout ll_collection;

    /**
     * Reused for every avatar post; postPicUrl overwrites its file path and user id each time.
     */
    private PostImageUrlInfo postImageUrlInfo = new PostImageUrlInfo();

    private Context mContext;

    private View view;
    private ImageUpload imageUpload;
    /**
     * Shared by the avatar, phone-reminder and logout dialogs. Opening one replaces the reference,
     * and each button handler dismisses the dialog and then nulls it.
     */
    private CustomDialog dialog;
    private TextView tv_photo;
    private TextView tv_album;
    private ImageLoader mImageLoader;
    /**
     * currentFileName links takePhoto to request 1 and is replaced in request 3. headImgUrl holds
     * the uploaded URL until the server confirms it in onActionCompleted.
     */
    private String imageFilePath = "";
    private String path = "";
    private String currentFileName = "";
    private String headImgUrl = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mContext = getActivity();

        imageUpload = ImageUpload.getIntance(mContext);
        // Registered each time the view is created. When the upload finishes, the URL is kept in
        // headImgUrl for saveHeadImg and then posted to the server.
        imageUpload.setOnUploadSuccListener(new ImageUpload.OnUploadSuccListener() {
            @Override
            public void getImgUrl(String url) {
                headImgUrl = url;
                postPicUrl(headImgUrl);
            }
        });

        view = inflater.inflate(R.layout.frag_my, container, false);

        ViewUtils.inject(this, view);

        // The trailing slash matters because request 3 builds imageFilePath as path +
        // currentFileName with no separator.
        path = FileUtils.PATH_SDROOT + File.separator + "GalraNia/image/";

        mImageLoader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);


        // Only the logged-in case is filled here. An empty nickname or face leaves the layout's
        // defaults, and onResume refreshes the same views again.
        if (SPUtil.getBoolData(mContext, "isLogin")) {

            if (getMobileData().getUserInfo().getNetName().length() > 0) {
                tv_name.setText(getMobileData().getUserInfo().getNetName());
            }

            if (getMobileData().getUserInfo().getFace().length() > 0) {
                Picasso.with(getActivity()).load(getMobileData().getUserInfo().getFace()).into(iv_icon);
            }

            // Phone-binding reminder, tracked per user id under "recomFillTelTime". If no date is
            // stored, the dialog shows at once and today is saved. If a date is stored, the dialog
            // shows only when daysBetween returns more than 7: a result of 8 shows it and saves a
            // new date, while 7 does nothing. If the date cannot be parsed, the error is logged
            // and no dialog appears.
            if (TextUtils.isEmpty(getMobileData().getUserInfo().getMobile())) {

                String oldTime = SPUtil.getStringData(mContext, getMobileData().getUserInfo().getUserId(), "recomFillTelTime");
                if (!TextUtils.isEmpty(oldTime)) {
                    try {
                        if (JoinDetail.daysBetween(oldTime) > 7) {
                            ShowFillTelDialog();
                            saverecomFillTelTime();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    ShowFillTelDialog();
                    saverecomFillTelTime();
                }

            }

        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop screen ends the chain here, leaving the avatar
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Camera result: the file is found again from path and the name takePhoto chose, then
            // sent to the crop screen under request 3.
            case 1: {
                //相机
                File tempFile = new File(path, currentFileName);
                startActivityForResult(PictureUtil.crop(Uri.fromFile(tempFile)), 3);

                break;
            }

            // Gallery result: the picked image's Uri goes straight to the same crop step.
            case 2: {
                //相册
                Uri originalUri = data.getData();
                startActivityForResult(PictureUtil.crop(originalUri), 3);
                break;
            }

            // Crop result: the cropped Bitmap comes from the "data" extra. It gets a fresh
            // "<millis>.jpg" name, the parent directories are created when the file is absent, and
            // the image is saved. It is then shown locally at once and uploaded asynchronously
            // with its path and name. Any exception is only logged, and steps already done are
            // kept.
            case 3: {

                try {
                    Bitmap bitmap = data.getParcelableExtra("data");

                    currentFileName = System.currentTimeMillis() + ".jpg";

                    imageFilePath = path + currentFileName;

                    File file = new File(imageFilePath);
                    if (!file.exists()) {
                        File parentFile = file.getParentFile();
                        parentFile.mkdirs();
                    } else if (file.exists()) {
                        file.delete();
                    }

                    imageUpload.saveBitmap(bitmap, currentFileName);

                    PictureUtil.save(imageFilePath);

                    mImageLoader.loadImage(imageFilePath, iv_icon);

                    imageUpload.getAsy().execute(imageFilePath, currentFileName);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * Sends the uploaded URL with the user id as "MyFaceApi". The result comes back to
     * onActionCompleted because this fragment is the listener.
     */
    private void postPicUrl(String url) {
        postImageUrlInfo.setFilePath(url);
        postImageUrlInfo.setUserid(getMobileData().getUserInfo().getUserId());

        CommonAction action = new CommonAction(getActivity(), "MyFaceApi", "");
        action.setMethodType(2);
        action.setOnActionListener(this);
        action.trade(postImageUrlInfo, postImageUrlInfo);

    }

    /**
     * Only "MyFaceApi" results are handled here. resCode 0 shows a success toast and saves the
     * face URL; any other code shows a failure toast and leaves the stored face unchanged.
     */
    @Override
    public void onActionCompleted(Action action, int resCode) {

        super.onActionCompleted(action, resCode);

        if ("MyFaceApi".equals(action.getCmdtype())) {

            if (resCode == 0) {
                showToast(mContext, "头像上传成功！");

                saveHeadImg();

            } else {
                showToast(mContext, "头像上传失败！");
            }

        }

    }

    /**
     * Writes the confirmed URL into the cached user info and persists it, so onResume and
     * onHiddenChanged later load it with Picasso.
     */
    private void saveHeadImg() {

        getMobileData().getUserInfo().setFace(headImgUrl);
        getMobileData().saveUserData();

    }


    /**
     * Every item except btn_exit first checks "isLogin" and opens Login when it is false. Tapping
     * the avatar while logged in opens the photo-source dialog.
     */
    @OnClick({R.id.iv_icon, R.id.ll_modify_data, R.id.ll_modify_psw, R.id.ll_brand, R.id.ll_shopping_mall
            , R.id.ll_street_shop, R.id.ll_collection, R.id.btn_exit})
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_icon:

                if (SPUtil.getBoolData(mContext, "isLogin")) {
                    ShowDialog();
                } else {
                    toActivity(Login.class);
                }

                break;

            case R.id.ll_modify_data:

                if (SPUtil.getBoolData(mContext, "isLogin")) {
                    //修改个人资料
                    toActivity(ModifyPerData.class);
                } else {
                    toActivity(Login.class);
                }


                break;

            case R.id.ll_modify_psw:

                if (SPUtil.getBoolData(mContext, "isLogin")) {
                    //修改密码
                    toActivity(PswModify.class);
                } else {
                    toActivity(Login.class);
                }

                break;

            case R.id.ll_brand:

                if (SPUtil.getBoolData(mContext, "isLogin")) {
                    toActivity(MyBrand.class);
                } else {
                    toActivity(Login.class);
                }

                break;

            case R.id.ll_shopping_mall:

                if (SPUtil.getBoolData(mContext, "isLogin")) {
                    // MAINUSER accounts get the mall list screen; every other token opens the
                    // single-mall screen.
                    if (getMobileData().getUserInfo().getUserToken() == CategoryType.UserToken.MAINUSER) {
                        toActivity(MyShoppingMallList.class);
                    } else {
                        toActivity(MyShoppingMall.class);
                    }

                } else {
                    toActivity(Login.class);
                }

                break;

            case R.id.ll_street_shop:

                if (SPUtil.getBoolData(mContext, "isLogin")) {
                    toActivity(MyStreetShop.class);

                } else {
                    toActivity(Login.class);
                }

                break;

            case R.id.ll_collection:

                if (SPUtil.getBoolData(mContext, "isLogin")) {
                    toActivity(MyCollect.class);

                } else {
                    toActivity(Login.class);
                }


                break;

            // No login check here. The button is made INVISIBLE whenever the user is logged out.
            case R.id.btn_exit:

                ShowExitDialog();

                break;
        }

    }

    //选择打开头像方式
    private void ShowDialog() {

        // Each option launches its picker before dismissing. The null-and-showing check ignores a
        // second tap once the dialog has been cleared.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_headmodify, null);

        dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);
        tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        tv_album = (TextView) view.findViewById(R.id.tv_album);

        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    takePhoto();
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    pickPhoto();
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        dialog.show();

    }

    private void takePhoto() {

        // The name is chosen before the camera starts because request 1 rebuilds the photo's file
        // from this same currentFileName.
        currentFileName = System.currentTimeMillis() + ".jpg";

        Intent intent = PhotoUtils.takePhoto("", currentFileName);

        startActivityForResult(intent, 1);

    }

    private void pickPhoto() {

        // Request code 2 routes the gallery result to the Uri branch of onActionResult's switch.
        startActivityForResult(Intent.createChooser(PhotoUtils.pickPhoto(), "选择图片"), 2);

    }

    //填写手机号码弹框
    private void ShowFillTelDialog() {

        // Its single button opens ModifyPerData so the user can bind a phone number. Touches
        // outside the dialog do not close it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_single, null);

        dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);

        tv_content.setText("您还没有绑定手机号，快去绑定吧！");

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    toActivity(ModifyPerData.class);
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    //退出登录确认弹框
    private void ShowExitDialog() {

        // Logout confirmation: the content line is hidden and only the title question shows, and
        // "no" just closes the dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double, null);

        dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        tv_content.setVisibility(View.GONE);
        tv_title.setText("确定退出当前登录？");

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
                // On "yes", the push registration id and user id go to Main's push model, which
                // needs this fragment to be hosted in Main. Then "isLogin" is cleared and the
                // views are reset to the same logged-out state that onHiddenChanged and onResume
                // show.
                if (dialog != null && dialog.isShowing()) {

                    ((Main) getActivity()).getPushModel().doPush(JPushInterface.getRegistrationID(mContext), getMobileData().getUserInfo().getUserId(), true);

                    //退出登录
                    SPUtil.saveBoolData(mContext, "isLogin", false);
                    btn_exit.setVisibility(View.INVISIBLE);
                    iv_icon.setImageResource(R.drawable.ic_icon_girl);
                    tv_name.setText("点击头像登陆，管理个人信息");

                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Runs on both hiding and showing, re-reading login state each time. Unlike onResume, an empty
     * nickname shows a "complete your profile" prompt, and an empty face keeps the current image.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (SPUtil.getBoolData(mContext, "isLogin")) {

            btn_exit.setVisibility(View.VISIBLE);

            if (getMobileData().getUserInfo().getNetName().length() > 0) {
                tv_name.setText(getMobileData().getUserInfo().getNetName());
            } else {
                tv_name.setText("请完善个人信息");
            }

            if (getMobileData().getUserInfo().getFace().length() > 0) {
                Picasso.with(getActivity()).load(getMobileData().getUserInfo().getFace()).into(iv_icon);
            }

        } else {
            btn_exit.setVisibility(View.INVISIBLE);
            iv_icon.setImageResource(R.drawable.ic_icon_girl);
            tv_name.setText("点击头像登陆，管理个人信息");
        }
    }

    /**
     * Refreshes the view on each return, for example after Login, ModifyPerData or a logout from
     * elsewhere. An empty nickname leaves the previous text.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SPUtil.getBoolData(mContext, "isLogin")) {

            btn_exit.setVisibility(View.VISIBLE);

            if (getMobileData().getUserInfo().getNetName().length() > 0) {

                tv_name.setText(getMobileData().getUserInfo().getNetName());
            }

            if (getMobileData().getUserInfo().getFace().length() > 0) {
                Picasso.with(getActivity()).load(getMobileData().getUserInfo().getFace()).into(iv_icon);
            }

        } else {
            btn_exit.setVisibility(View.INVISIBLE);
            iv_icon.setImageResource(R.drawable.ic_icon_girl);
            tv_name.setText("点击头像登陆，管理个人信息");
        }
    }

    //记录填写手机号弹框弹出的时间
    @SuppressLint("SimpleDateFormat")
    private void saverecomFillTelTime() {
        // Stores the date at day precision, the form the reminder check in onCreateView reads
        // back, keyed by user id so each account has its own reminder.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String nowDate = sdf.format(date);
        SPUtil.saveStringData(mContext, getMobileData().getUserInfo().getUserId(), "recomFillTelTime", nowDate);
    }

}
