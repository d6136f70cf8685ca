/*
 * Single list of strings shown through a TextAdapter. Tapping a row stores its text as the show
 * text and passes the text and index to the OnSelectListener. setData either refills the current
 * list in place and notifies the adapter, or adopts the given list and rebuilds the layout and
 * adapter through init. The constructor that takes only a context skips init, so setData must be
 * called with isInit false before any in-place refresh.
 */
package com.galrania.app.widget.expandtabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galrania.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单listview
 *
 */
public class ViewSingle extends RelativeLayout implements ViewBaseAction {
    private Context context;
    private OnSelectListener mOnSelectListener;
    private ListView mListView;
    private TextAdapter adapter;
    /**
     * Returned by getShowText until a row is tapped while a listener is set.
     */
    private String showText = "item1";
    private float textSize = 14f;
    /**
     * When a list is passed to a constructor or to setData with isInit false, this field is the
     * caller's own list object. A later setData with isInit true therefore clears and refills that
     * object.
     */
    List<String> lstItem = new ArrayList<String>();

    public ViewSingle(Context context) {
        super(context);
        this.context = context;
    }

    public ViewSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public ViewSingle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        init(context);
    }

    public ViewSingle(Context context, List<String> lstItem) {
        super(context);
        this.context = context;
        this.lstItem = lstItem;
        init(context);
    }

    public ViewSingle(Context context, List<String> lstItem, float textSize) {
        super(context);
        this.context = context;
        this.lstItem = lstItem;
        this.textSize = textSize;
        init(context);
    }

    public String getShowText() {
        return showText;
    }

    /**
     * @param lstData
     * @param isInit  true时在原列表上刷新数据,false时替换列表并重新初始化
     */
    public void setData(List<String> lstData, boolean isInit) {

        if (isInit) {
            lstItem.clear();
            lstItem.addAll(lstData);
            adapter.notifyDataSetChanged();
        } else {
            lstItem = lstData;
            init(context);
        }
    }

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clearing first stops repeated init calls from stacking layouts.
        removeAllViews();
        mInflater.inflate(R.layout.view_1listview, this, true);
        mListView = (ListView) findViewById(R.id.listView);

        adapter = new TextAdapter(context, lstItem, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);

        // The text size is applied only when the adapter is created here, so a rebuild through
        // init is what carries the size to a new adapter.
        adapter.setTextSize(textSize);
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a listener, a tap neither updates showText nor reports anything.
                if (mOnSelectListener != null) {
                    showText = lstItem.get(position);
                    mOnSelectListener.getValue(lstItem.get(position), position);
                }
            }
        });
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    public interface OnSelectListener {
        void getValue(String showText, int position);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

}
