/*
 * Dialog that shows either one of five built-in layouts, chosen by a type constant, or a view
 * supplied by the caller, and sizes its window from the screen width. Title, message, button
 * labels, colors and the listener are only stored by their setters. onCreate, through initDialog,
 * copies them into the views, so they must be set before the dialog is first shown. With a
 * supplied view, initDialog is skipped and only the window sizing runs. Taps on the positive and
 * negative buttons go through onClick to the DialogBtnClickListener together with this dialog.
 */
package com.galrania.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galrania.app.R;

/**
 * 自定义dialog
 */

public class CustomDialog extends Dialog implements View.OnClickListener {
    private DialogBtnClickListener dialogClickListener = null;
    private Context context = null;
    private TextView tv_title = null;
    private TextView tv_message = null;
    private TextView btn_postive = null;
    private TextView btn_negative = null;
    private View contentView = null;
    private String title = "";
    private String message = "";
    private String postiveBtnName = "";
    private String negativeBtnName = "";
    /**
     * The value -1 means the layout's own text color is kept, because initDialog only applies a
     * color other than -1.
     */
    private int postiveBtnColor = -1;
    private int negativeBtnColor = -1;
    /**
     * This is only a default. onCreate replaces it for every known type constant, so it decides
     * the layout only when the type is unknown.
     */
    private int layoutResId = R.layout.dialog_bottom;
    /**
     * One of the DIALOG_TYPE_ constants. It picks the layout in onCreate and the window placement
     * in setDialogWindowSize.
     */
    private int dialogType = 1;
    private int dialogId = 0; //对话框编号

    public static final int DIALOG_TYPE_NORMAL = 1;//通用对话框
    public static final int DIALOG_TYPE_BOTTOM = 2;//底部对话框
    public static final int DIALOG_TYPE_PROGRESS = 3;//进度条对话框
    public static final int DIALOG_TYPE_SINGLE_BUTTON = 4;//单按钮对话框
    public static final int DIALOG_TYPE_DOWNLOAD = 5;//版本更新对话框

    public CustomDialog(Context context, int dialogType) {
        super(context, R.style.Style_CustomDialog);
        this.dialogType = dialogType;
        this.context = context;
    }

    /**
     * The given view replaces the built-in layouts. Its id is stored in layoutResId, but onCreate
     * shows the view object itself, not a layout with that id.
     */
    public CustomDialog(Context context, View dialogView, int dialogType) {
        super(context, R.style.Style_CustomDialog);
        this.dialogType = dialogType;
        this.context = context;
        this.contentView = dialogView;
        if (contentView != null)
            this.layoutResId = dialogView.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Maps the type to its layout. Any other value keeps the previous layoutResId.
        if (dialogType == DIALOG_TYPE_NORMAL) {
            layoutResId = R.layout.dialog_normal;
        } else if (dialogType == DIALOG_TYPE_BOTTOM) {
            layoutResId = R.layout.dialog_bottom;
        } else if (dialogType == DIALOG_TYPE_PROGRESS) {
            layoutResId = R.layout.dialog_progress;
        } else if (dialogType == DIALOG_TYPE_SINGLE_BUTTON) {
            layoutResId = R.layout.dialog_single_button;
        } else if (dialogType == DIALOG_TYPE_DOWNLOAD) {
            layoutResId = R.layout.dialog_update;
        }

        // Only a built-in layout gets the stored texts, colors and click listeners. A supplied
        // view just gets its window sized.
        if (contentView == null) {
            setContentView(layoutResId);
            initDialog(dialogType);
        } else {
            setContentView(contentView);
            setDialogWindowSize(dialogType);
        }
    }

    /**
     * 设置对话框唯一标志
     *
     * @param dialogId
     */
    public void setDialogId(int dialogId) {
        this.dialogId = dialogId;
    }

    /**
     * @return 对话框编号
     */
    public int getDilogId() {
        return dialogId;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Stored only. It is shown when onCreate runs, so a call after the first show does not
        // change the visible title.
        this.title = title;
    }

    /**
     * 设置按钮名称
     *
     * @param buttonName
     */
    public void setButton(String buttonName) {
        // Sets only the positive label. The negative button keeps the text from its layout.
        postiveBtnName = buttonName;
    }

    /**
     * 设置按钮颜色
     *
     * @param postiveBtnColor
     * @param negativeBtnColor
     */
    public void setButtonColor(int postiveBtnColor, int negativeBtnColor) {
        this.postiveBtnColor = postiveBtnColor;
        this.negativeBtnColor = negativeBtnColor;
    }

    /**
     * 设置按钮名称
     *
     * @param btn1Name
     * @param btn2Name
     */
    public void setButton(String btn1Name, String btn2Name) {
        postiveBtnName = btn1Name;
        negativeBtnName = btn2Name;
    }

    /**
     * 设置消息对话内容
     *
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Finds the views by id in the inflated layout and copies the stored values into them. Empty
     * strings mean "keep the layout's text" for buttons and "hide the view" for title and message.
     */
    private void initDialog(int dialogType) {
        tv_title = (TextView) findViewById(R.id.tv_title);
        if (tv_title != null) {
            if (title.equals("")) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setText(title);
            }
        }

        tv_message = (TextView) findViewById(R.id.tv_message);
        // An empty message hides the view. The text is still set below in either case.
        if (message.equals("")) {
            tv_message.setVisibility(View.GONE);
        }

        tv_message.setText(message);

        // The progress layout gets no button lookup and no click listeners.
        if (dialogType != DIALOG_TYPE_PROGRESS) {
            btn_postive = (TextView) findViewById(R.id.tv_postive);
            btn_negative = (TextView) findViewById(R.id.tv_negative);

            if (!postiveBtnName.equals("") && btn_postive != null) {
                btn_postive.setText(postiveBtnName);
            }

            if (!negativeBtnName.equals("") && btn_negative != null) {
                btn_negative.setText(negativeBtnName);
            }

            if (postiveBtnColor != -1 && btn_postive != null) {
                btn_postive.setTextColor(postiveBtnColor);
            }

            if (negativeBtnColor != -1 && btn_negative != null) {
                btn_negative.setTextColor(negativeBtnColor);
            }

            // Every layout other than the progress one is expected to contain tv_postive, while
            // tv_negative may be absent.
            btn_postive.setOnClickListener(this);
            if (btn_negative != null) {
                btn_negative.setOnClickListener(this);
            }
        }
        setDialogWindowSize(dialogType);
    }

    /**
     * Every type except the bottom type gets a centered window at 80% of the screen width. The
     * bottom type spans the full width, sits at the bottom and uses its own animation. Example: on
     * a 1080-pixel-wide screen a normal dialog is (int)(1080 * 0.8) = 864 pixels wide.
     */
    private void setDialogWindowSize(int dialogType) {
        //设置dialog大小
        Window dialogWindow = getWindow();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (dialogType != DIALOG_TYPE_BOTTOM) {
            lp.width = (int) (d.widthPixels * 0.8);
            getWindow().setGravity(Gravity.CENTER);
        } else {
            getWindow().setWindowAnimations(R.style.anim_dialog_progress);
            lp.width = d.widthPixels;
            lp.gravity = Gravity.BOTTOM;
        }
        // Writing the edited params back is what applies the width and gravity.
        dialogWindow.setAttributes(lp);
    }

    public void setClicklistener(DialogBtnClickListener l) {
        this.dialogClickListener = l;
    }

    /**
     * Both callbacks receive this dialog, so the listener can dismiss it or call getDilogId to
     * tell several dialogs apart.
     */
    public interface DialogBtnClickListener {
        void negativeBtnClick(View v, CustomDialog customDialog);

        void postiveBtnClick(View v, CustomDialog customDialog);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, button taps do nothing and the dialog stays open.
        if (dialogClickListener == null) {
            return;
        }
        // Dispatches by view id. Any id other than the two button ids is ignored.
        switch (v.getId()) {
            case R.id.tv_postive:
                dialogClickListener.postiveBtnClick(v, this);
                break;

            case R.id.tv_negative:
                dialogClickListener.negativeBtnClick(v, this);
                break;

            default:
                break;
        }
    }
}
