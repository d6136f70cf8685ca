/*
 * Common base for the app's screens. On create it wraps the window in a swipe-back layout, caches
 * the application context and the MobileData singleton, sets up sharing and records a page event
 * named after the concrete class. Lifecycle hooks drive two statistics SDKs: StatService on resume
 * and pause, and ZhugeSDK init on resume and flush on destroy. onPause also dismisses the popup
 * and closes the keyboard. Subclasses inherit input checks that toast and refocus the bad field,
 * navigation helpers that pair start and finish with slide animations, alert helpers and default
 * Action listener callbacks.
 */
package com.galrania.app.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.galrania.app.R;
import com.galrania.app.application.MobileApplicationContext;
import com.galrania.app.framework.Action;
import com.galrania.app.function.UMengShareInit;
import com.galrania.app.utils.KeyBoardUtils;
import com.galrania.app.utils.PictureLoaderByWiFi;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.widget.SwipeBackLayout;
import com.galrania.app.widget.dialog.CustomDialog;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;

public class BaseActivity extends FragmentActivity implements
        Action.OnActionListener {
    /**
     * This activity itself, used as the context for image loading and statistics events.
     */
    protected Context mContext;
    /**
     * The application object; null until onCreate casts and stores it.
     */
    protected MobileApplicationContext context = null;
    private PopupWindow popupWindow;
    private MobileData mobileData = null;
    protected SwipeBackLayout layout;
    /**
     * Share controller, configured in onCreate through UMengShareInit.
     */
    protected final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    private UMengShareInit uMengShare;

    public static final String PROJECTDETAILKEY = "1000";
    public static final String STREETSHOPKEY = "1001";
    public static final String JOINKEY = "1002";
    public static final String BANDKEY = "1003";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and attached to this activity so the whole screen can be
        // swiped closed; layout stays reachable by subclasses.
        layout = (SwipeBackLayout) LayoutInflater.from(this).inflate(
                R.layout.act_swipback_base, null);
        layout.attachToActivity(this);
        context = (MobileApplicationContext) getApplicationContext();
        mContext = this;
        mobileData = MobileData.getInstance();
        uMengShare = new UMengShareInit();
        uMengShare.initShare(mController, this);
        HashMap<String, Object> map = new HashMap<String, Object>();

        // The event map carries the stored user id only when the isLogin preference is true, and
        // an empty string otherwise. In the logged-in case getUserInfo must be non-null.
        if (SPUtil.getBoolData(mContext, "isLogin"))
            map.put("用户名", getMobileData().getUserInfo().getUserId());
        else
            map.put("用户名", "");
        // The event name is the simple class name, so each subclass is tracked as its own page.
        ZhugeSDK.getInstance().track(getApplicationContext(),
                getClass().getSimpleName(), map);
    }

    protected void onDestroy() {
        super.onDestroy();
        ZhugeSDK.getInstance().flush(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The tracker is initialized on every resume, not just the first.
        ZhugeSDK.getInstance().init(getApplicationContext());

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        KeyBoardUtils.closeKeybord(this);

    }

    /**
     * Returns true for a null field, or for a blank field when toastFlag is false, so blank can be
     * treated as optional. A blank field with toastFlag true, or trimmed text that is not an int,
     * toasts, takes focus and returns false. Example: " 42 " passes, "4.2" fails, "3000000000"
     * fails because it overflows int.
     */
    protected boolean checkIntEditText(EditText et, boolean toastFlag) {
        boolean result = false;
        if (null != et) {
            if (null == et.getText().toString()
                    || "".equals(et.getText().toString().trim())) {
                if (!toastFlag) {
                    return true;
                }
                Toast.makeText(this, R.string.toast_edit_null, Toast.LENGTH_SHORT)
                        .show();
                et.requestFocus();
                return result;
            }
            try {
                Integer.parseInt(et.getText().toString().trim());
            } catch (Exception e) {

                Toast.makeText(this, R.string.toast_edit_invalid,
                        Toast.LENGTH_SHORT).show();
                et.requestFocus();
                return result;
            }
        }
        return true;
    }

    protected boolean checkIntEditText(EditText et) {
        return checkIntEditText(et, true);
    }

    /**
     * Same rules as checkIntEditText but parsed with Float.parseFloat, so "4.2" and "1e3" pass
     * while "abc" fails.
     */
    protected boolean checkFloatEditText(EditText et, boolean toastFlag) {
        boolean result = false;
        if (null != et) {
            if (null == et.getText().toString()
                    || "".equals(et.getText().toString().trim())) {
                if (!toastFlag) {
                    return true;
                }
                Toast.makeText(this, R.string.toast_edit_null, Toast.LENGTH_SHORT)
                        .show();
                et.requestFocus();
                return result;
            }
            try {
                Float.parseFloat(et.getText().toString().trim());
            } catch (Exception e) {

                Toast.makeText(this, R.string.toast_edit_invalid,
                        Toast.LENGTH_SHORT).show();
                et.requestFocus();
                return result;
            }
        }
        return true;
    }

    protected boolean checkFloatEditText(EditText et) {
        return checkFloatEditText(et, true);
    }

    /**
     * A null field counts as valid; blank or whitespace-only text toasts, takes focus and returns
     * false.
     */
    protected boolean checkNullEditText(EditText et) {
        boolean result = true;
        if (null != et) {
            if (null == et.getText().toString()
                    || "".equals(et.getText().toString().trim())) {
                Toast.makeText(this, R.string.toast_edit_null, Toast.LENGTH_SHORT)
                        .show();
                et.requestFocus();
                result = false;
                return result;

            }
        }
        return result;
    }

    /**
     * Both fields must be non-blank and equal after trimming, so "abc " matches "abc". A blank
     * field was already toasted by checkNullEditText; a mismatch toasts and focuses repeat. Both
     * fields must be non-null.
     */
    protected boolean checkRepeat(EditText et, EditText repeat) {
        boolean result = false;
        if (!checkNullEditText(et)) {
            et.requestFocus();
        } else if (!checkNullEditText(repeat)) {
            repeat.requestFocus();
        } else if (!et.getText().toString().trim()
                .equals(repeat.getText().toString().trim())) {

            repeat.requestFocus();
            Toast.makeText(this, R.string.toast_edit_invalid_repeat,
                    Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;

    }

    /**
     * Only the trimmed length is checked, 15 or 18 characters, so a 17-character entry fails with
     * the ID toast and the characters themselves are never inspected.
     */
    protected boolean checkIdCard(EditText et) {
        boolean result = false;
        if (!checkNullEditText(et)) {
            et.requestFocus();
        } else {
            int length = et.getText().toString().trim().length();
            if (length != 15 && length != 18) {
                et.requestFocus();
                Toast.makeText(this,
                        R.string.toast_edit_invalid_id, Toast.LENGTH_SHORT)
                        .show();
            } else {
                result = true;
            }
        }
        return result;

    }

    /**
     * et must be non-null. Blank input gets the empty-phone toast; otherwise the trimmed text must
     * be exactly 11 characters, and its characters are not checked.
     */
    protected boolean checkMobileNumber(EditText et) {
        boolean result = false;
        if (null == et.getText().toString()
                || "".equals(et.getText().toString().trim())) {
            Toast.makeText(this, R.string.toast_edit_null_phone,
                    Toast.LENGTH_SHORT).show();
            et.requestFocus();
        } else {
            if (et.getText().toString().trim().length() != 11) {
                et.requestFocus();
                Toast.makeText(this, R.string.toast_edit_invalid_phone,
                        Toast.LENGTH_SHORT).show();
            } else {
                result = true;
            }
        }

        return result;

    }

    /**
     * Unlike checkMobileNumber, the string is not trimmed, and null or empty gets the
     * invalid-phone toast. " 1234567890" has length 11 and passes.
     */
    protected boolean checkMobileNumber2(String phone) {
        boolean result = false;
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.toast_edit_invalid_phone,
                    Toast.LENGTH_SHORT).show();
        } else {
            if (phone.length() != 11) {
                Toast.makeText(this, R.string.toast_edit_invalid_phone,
                        Toast.LENGTH_SHORT).show();
            } else {
                result = true;
            }
        }

        return result;

    }

    protected void toActivity(Class<?> cls, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
        // overridePendingTransition affects the transition just requested, so it must follow
        // startActivity. With isFinish the current screen closes after the new one is launched.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        if (isFinish) {
            finish();
        }
    }

    protected void toActivity(Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle launches the screen without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        if (isFinish) {
            finish();
        }
    }

    protected void toActivity(Class<?> cls) {
        toActivity(cls, false);
    }

    protected void toActivityForResult(Class<?> cls, Bundle bundle,
                                       int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to onActivityResult with this requestCode.
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    public void finishActivity() {
        finish();
        // Closing uses the reverse slide of the one used when opening screens.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    protected void showAlert(int titleId, int msgId,
                             DialogInterface.OnClickListener okListener,
                             DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this).setTitle(titleId).setMessage(
                msgId);
        builder.setPositiveButton(R.string.ok, okListener);
        // The negative button appears only with a cancel listener, while OK always appears; a null
        // okListener just closes the dialog.
        if (null != cancelListener) {
            builder.setNegativeButton(R.string.cancel, cancelListener);
        }
        AlertDialog dialogg = builder.create();
        // A touch outside does not dismiss, so the user has to choose a button.
        dialogg.setCanceledOnTouchOutside(false);
        dialogg.show();
    }

    protected void showAlert(String title, String msg,
                             DialogInterface.OnClickListener okListener,
                             DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this).setTitle(title).setMessage(msg);
        builder.setPositiveButton(R.string.ok, okListener);
        if (null != cancelListener) {
            builder.setNegativeButton(R.string.cancel, cancelListener);
        }
        AlertDialog dialogg = builder.create();
        dialogg.setCanceledOnTouchOutside(false);
        dialogg.show();
    }

    protected void showAlert(int titleId, int msgId) {
        showAlert(titleId, msgId, null, null);

    }

    protected void showAlert(String title, String msg) {
        showAlert(title, msg, null, null);
    }

    @Override
    public void onActionCompleted(Action action, int result) {
        // BaseAction reports 0 for success and 1 for failure, and neither produces UI here. Result
        // 2 shows the no-data message in a bottom dialog; any other code is ignored.
        switch (result) {
            case 1:
                if (!action.isSilent()) {

                }
                break;
            case 2:
                showBottomDialog(getString(R.string.dialog_nodata));
                break;
        }
    }

    protected void showBottomDialog(String msg) {
        CustomDialog dialog = new CustomDialog(this, CustomDialog.DIALOG_TYPE_BOTTOM);
        dialog.setMessage(msg);
        dialog.show();
    }

    @Override
    public void onActionFailedDialog(Action action, int result) {

    }

    @Override
    public void onActionCancel(Action action) {

    }

    /**
     * Uses the passed context, not this activity, and always the long duration.
     */
    public void showToast(Context mContext, String info) {
        Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
    }

    protected void showToast(Context mContext, int msgRes) {
        Toast.makeText(mContext, msgRes, Toast.LENGTH_LONG).show();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes with the closing animation. super.onKeyDown is never called, and false is
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseActivity.this.finishActivity();
        }

        return false;
    }

    public MobileData getMobileData() {
        return mobileData;
    }

    public void loadNetPic(String path, ImageView iv) {
        PictureLoaderByWiFi.loadNetPic(mContext, path, iv);
    }

    public void doBDTj(String key, String value) {
        // Records one occurrence of event key with label value.
        StatService.onEvent(mContext, key, value, 1);
    }

    public void doBDTjSE(String key, String value, Boolean is) {
        // is must be non-null because it is unboxed. true starts a timed event, and false ends the
        // one with the same key and label.
        if (is) {
            StatService.onEventStart(mContext, key, value);
        } else {
            StatService.onEventEnd(mContext, key, value);
        }
    }
}
