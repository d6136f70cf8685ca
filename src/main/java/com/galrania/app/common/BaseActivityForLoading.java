/*
 * Base screen with the same validation, navigation, dialog and Action listener helpers as
 * BaseActivity, but without the swipe-back wrapper, the page event in onCreate or the
 * event-counting helpers. onCreate caches the application context and the MobileData singleton,
 * passes this activity to the UncaughtException singleton and sets up sharing. Statistics calls in
 * onResume, onPause and onDestroy match BaseActivity, while onPause hides the soft keyboard
 * directly through InputMethodManager.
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.galrania.app.R;
import com.galrania.app.application.MobileApplicationContext;
import com.galrania.app.application.UncaughtException;
import com.galrania.app.framework.Action;
import com.galrania.app.function.UMengShareInit;
import com.galrania.app.utils.PictureLoaderByWiFi;
import com.galrania.app.widget.dialog.CustomDialog;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.zhuge.analysis.stat.ZhugeSDK;

public class BaseActivityForLoading extends FragmentActivity implements
        Action.OnActionListener {
    /**
     * This activity, used as the context for image loading and the exception handler.
     */
    protected Context mContext;
    /**
     * Application object, assigned by casting in onCreate and null before that.
     */
    protected MobileApplicationContext context = null;
    private PopupWindow popupWindow;
    private MobileData mobileData = null;
    /**
     * Share controller that UMengShareInit configures during onCreate.
     */
    protected final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    private UMengShareInit uMengShare;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (MobileApplicationContext) getApplicationContext();
        mContext = this;
        mobileData = MobileData.getInstance();

        // Runs on every create, so the context last handed over belongs to the most recently
        // created screen of this kind.
        UncaughtException.getInstance().setContext(mContext);
        uMengShare = new UMengShareInit();
        uMengShare.initShare(mController, this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Pending tracker data is flushed when each screen is destroyed.
        ZhugeSDK.getInstance().flush(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Statistics resume tracking pairs with the onPause call, and the tracker is initialized
        // again on each resume.
        ZhugeSDK.getInstance().init(getApplicationContext());

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        // The popup is dismissed only if one is set.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // peekDecorView returns null before the window has a decor view; in that case there is
        // nothing to hide. Otherwise the keyboard is hidden using that view's window token.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * A null field passes, and so does a blank one when toastFlag is false. A blank field with
     * toastFlag true, or trimmed text that Integer.parseInt rejects, toasts, focuses the field and
     * returns false. Example: "7" passes, "7.5" and "abc" fail, and "3000000000" fails on int
     * overflow.
     */
    protected boolean checkIntEditText(EditText et, boolean toastFlag) {
        boolean result = false;
        if (null != et) {
            if (null == et.getText().toString()
                    || "".equals(et.getText().toString().trim())) {
                if (!toastFlag) {
                    return true;
                }
                Toast.makeText(this, R.string.toast_edit_null,
                        Toast.LENGTH_SHORT).show();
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
     * Float variant of the int check; "7.5" and "2e2" pass, "x1" fails, and blank obeys toastFlag.
     */
    protected boolean checkFloatEditText(EditText et, boolean toastFlag) {
        boolean result = false;
        if (null != et) {
            if (null == et.getText().toString()
                    || "".equals(et.getText().toString().trim())) {
                if (!toastFlag) {
                    return true;
                }
                Toast.makeText(this, R.string.toast_edit_null,
                        Toast.LENGTH_SHORT).show();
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
     * Null field returns true; blank text toasts, focuses and returns false.
     */
    protected boolean checkNullEditText(EditText et) {
        boolean result = true;
        if (null != et) {
            if (null == et.getText().toString()
                    || "".equals(et.getText().toString().trim())) {
                Toast.makeText(this, R.string.toast_edit_null,
                        Toast.LENGTH_SHORT).show();
                et.requestFocus();
                result = false;
                return result;

            }
        }
        return result;
    }

    /**
     * Passes only when both fields are non-blank and their trimmed texts are equal. A mismatch
     * toasts and puts focus on repeat. Neither field may be null.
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
     * Accepts any trimmed text of 15 or 18 characters; other lengths toast and focus. Content is
     * not examined.
     */
    protected boolean checkIdCard(EditText et) {
        boolean result = false;
        if (!checkNullEditText(et)) {
            et.requestFocus();
        } else {
            int length = et.getText().toString().trim().length();
            if (length != 15 && length != 18) {
                et.requestFocus();
                Toast.makeText(this, R.string.toast_edit_invalid_id,
                        Toast.LENGTH_SHORT).show();
            } else {
                result = true;
            }
        }
        return result;

    }

    /**
     * et must be non-null. Empty gets the empty-phone toast; a trimmed length other than 11 gets
     * the invalid-phone toast.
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
     * Checks the raw string without trimming, with one toast for both empty and wrong length; an
     * 11-character string passes whatever its characters.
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

    /**
     * Opening slide is applied right after the start request, then the current screen finishes if
     * isFinish is set.
     */
    protected void toActivity(Class<?> cls, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        if (isFinish) {
            finish();
        }
    }

    /**
     * Extras are attached only when the bundle is non-null.
     */
    protected void toActivity(Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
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

    /**
     * The launched screen's result is delivered to onActivityResult tagged with requestCode.
     */
    protected void toActivityForResult(Class<?> cls, Bundle bundle,
                                       int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * Plays the closing slide after finish.
     */
    public void finishActivity() {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * OK is always shown; Cancel only with a non-null cancelListener. Outside touches do not close
     * the dialog.
     */
    protected void showAlert(int titleId, int msgId,
                             DialogInterface.OnClickListener okListener,
                             DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this).setTitle(titleId).setMessage(
                msgId);
        builder.setPositiveButton(R.string.ok, okListener);
        if (null != cancelListener) {
            builder.setNegativeButton(R.string.cancel, cancelListener);
        }
        AlertDialog dialogg = builder.create();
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

    /**
     * Only result 2 produces UI, the no-data bottom dialog; 1 and other codes do nothing here.
     */
    @Override
    public void onActionCompleted(Action action, int result) {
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

    /**
     * Builds a bottom-style CustomDialog holding the message and shows it at once.
     */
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
     * Long toast on the given context.
     */
    public void showToast(Context mContext, String info) {
        Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
    }

    protected void showToast(Context mContext, int msgRes) {
        Toast.makeText(mContext, msgRes, Toast.LENGTH_LONG).show();
    }

    /**
     * Back key closes the screen with the closing animation. The superclass handler is skipped,
     * and every key returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseActivityForLoading.this.finishActivity();
        }

        return false;
    }

    public MobileData getMobileData() {
        return mobileData;
    }

    /**
     * Delegates to PictureLoaderByWiFi using this activity as context.
     */
    public void loadNetPic(String path, ImageView iv) {
        PictureLoaderByWiFi.loadNetPic(mContext, path, iv);
    }

}
