package com.galrania.app.widget.expandtabview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏：每个标题一个按钮，点按钮在下方弹出对应的筛选面板，再点或点遮罩收起
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
    private static final int COLOR_NORMAL = 0xFF333333, COLOR_SELECTED = 0xFFFF4401;
    private final ArrayList<TextView> tabs = new ArrayList<TextView>();
    private final ArrayList<RelativeLayout> panels = new ArrayList<RelativeLayout>();
    private ArrayList<View> views = new ArrayList<View>();
    private PopupWindow popup;
    private int selected = -1;
    private float textSize = 14f;

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setValue(List<String> textArray, ArrayList<View> viewArray) {
        Context context = getContext();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        removeAllViews();
        tabs.clear();
        panels.clear();
        views = viewArray;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < viewArray.size(); i++) {
            final int index = i;
            RelativeLayout panel = new RelativeLayout(context);
            panel.setBackgroundColor(0xB0000000);
            panel.addView(viewArray.get(i), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            panel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPressBack();
                }
            });
            panels.add(panel);
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(0xFFDDDDDD);
                addView(divider, new LayoutParams(1, pad * 2));
            }
            TextView tab = new TextView(context);
            tab.setText(textArray.get(i));
            tab.setTextSize(textSize);
            tab.setTextColor(COLOR_NORMAL);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(0, pad, 0, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(index);
                }
            });
            tabs.add(tab);
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void toggle(int index) {
        if (popup != null && popup.isShowing()) {
            boolean same = selected == index;
            popup.dismiss();
            if (same) {
                return;
            }
        }
        selected = index;
        tabs.get(index).setTextColor(COLOR_SELECTED);
        popup = new PopupWindow(panels.get(index), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setOnDismissListener(this);
        popup.showAsDropDown(this);
        if (views.get(index) instanceof ViewBaseAction) {
            ((ViewBaseAction) views.get(index)).show();
        }
    }

    @Override
    public void onDismiss() {
        if (selected >= 0) {
            tabs.get(selected).setTextColor(COLOR_NORMAL);
            if (views.get(selected) instanceof ViewBaseAction) {
                ((ViewBaseAction) views.get(selected)).hide();
            }
            selected = -1;
        }
    }

    /**
     * 收起展开的面板；有面板被收起时返回true
     */
    public boolean onPressBack() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            return true;
        }
        return false;
    }

    public String getTitle(int position) {
        return tabs.get(position).getText().toString();
    }

    public void setTitle(String title, int position) {
        tabs.get(position).setText(title);
    }
}
