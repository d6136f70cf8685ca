/*
 * Two linked lists for picking a group and then one of its children. setData turns StoreCircleInfo
 * data into group names and per-group child name lists, then inflates the layout and wires both
 * adapters. Tapping a group refills childrenItem for the right-hand list, and tapping a child
 * reports the group and child to the OnSelectListener. tEaraPosition and tBlockPosition keep the
 * selection made by updateShowText for the next rebuild. setData must run before updateShowText or
 * setDefaultSelect, because the list views and adapters exist only after init.
 */
package com.galrania.app.widget.expandtabview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galrania.app.R;
import com.galrania.app.bean.StoreCircleInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 双列listview
 *
 */
public class ViewDouble extends LinearLayout implements ViewBaseAction {
    private Context context;
    private OnSelectListener mOnSelectListener;
    private ListView lv_big_area, lv_small_area;
    private TextAdapter bigListViewAdapter;
    private ArrayList<String> groups = new ArrayList<String>();
    /**
     * Children of the group currently shown. The list is cleared and refilled in place whenever
     * the group changes.
     */
    private LinkedList<String> childrenItem = new LinkedList<String>();
    /**
     * Child name lists keyed by group index 0..n-1. Every group after the first starts with a 不限
     * entry.
     */
    private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();
    private TextAdapter lv_small_areaAdapter;
    private int groupPos; // 选中列
    /**
     * Remembered group and child positions. init and setDefaultSelect scroll the lists to them.
     */
    private int tEaraPosition = 0, tBlockPosition = 0;
    /**
     * Text of the chosen child, returned by getShowText. init strips any 不限 from it.
     */
    private String showString = "不限";//显示/修改该变量值来达到展示不同文字的目的

    public ViewDouble(Context context) {
        super(context);
        this.context = context;
    }

    public ViewDouble(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Null arguments are ignored. Group names must match exactly. A child matches when its text
     * with 不限 removed equals the trimmed block, so a blank block selects the leading 不限 entry.
     * Example: a block of " " trims to "", which equals "不限".replace("不限", "").
     */
    public void updateShowText(String es, String block) {
        if (es == null || block == null) {
            return;
        }

        for (int i = 0; i < groups.size(); i++) {//找到实际区域的位置
            if (groups.get(i).equals(es)) {
                bigListViewAdapter.setSelectedPosition(i);
                childrenItem.clear();
                if (i < children.size())
                    childrenItem.addAll(children.get(i));
                lv_small_areaAdapter.notifyDataSetChanged();
                groupPos = i;
                tEaraPosition = i;
                break;
            }
        }

        ////找到实际版块的位置
        for (int i = 0; i < childrenItem.size(); i++) {
            if (childrenItem.get(i).replace("不限", "").equals(block.trim())) {  
                lv_small_areaAdapter.setSelectedPosition(i);  //更新版块的选中值
                tBlockPosition = i;
                break;
            }
        }
        setDefaultSelect();
    }

    /**
     * Rebuilds the groups and children from lst: each country becomes a group, and its cities'
     * circle names become that group's children. Example: two entries with circles [a, b] and [c]
     * give children {0: [a, b], 1: [不限, c]}.
     */
    public void setData(List<StoreCircleInfo> lst) {
        groups.clear();
        children.clear();
        int size = lst.size();
        for (int i = 0; i < size; i++) {
            StoreCircleInfo info = lst.get(i);
            groups.add(info.getCountry());
            List<StoreCircleInfo> lstChild = info.getLstCity();
            int childSize = lstChild.size();
            LinkedList<String> tItem = new LinkedList<>();
            // Only groups after index 0 get a leading 不限 choice. Group 0 instead reports a
            // selection as soon as it is tapped.
            if (i > 0) {
                tItem.add("不限");
            }
            for (int j = 0; j < childSize; j++) {
                StoreCircleInfo child = lstChild.get(j);
                tItem.add(child.getCirclename());
            }
            children.put(i, tItem);
        }

        // Each call replaces the inflated view_2listview and builds new adapters.
        init(context);
    }

    private void init(Context context) {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clearing first stops repeated calls from stacking inflated layouts.
        removeAllViews();
        mInflater.inflate(R.layout.view_2listview, this, true);

        lv_big_area = (ListView) findViewById(R.id.lv_big_area);
        lv_small_area = (ListView) findViewById(R.id.lv_small_area);

        //区域
        bigListViewAdapter = new TextAdapter(context, groups, R.drawable.choose_item_selected,
                R.drawable.choose_eara_item_selector);
        lv_big_area.setAdapter(bigListViewAdapter);
        bigListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                groupPos = position;
                childrenItem.clear();

                childrenItem.addAll(children.get(position));
                lv_small_areaAdapter.clearSelectedText();
                lv_small_areaAdapter.notifyDataSetChanged();

                // Tapping group 0 reports at once with the fixed text 区域 and an empty block. Other
                // groups report only when a child is tapped.
                if (position == 0 && mOnSelectListener != null) {
                    mOnSelectListener.getValue("区域", groupPos, "", 0);
                }
            }
        });

        //版块
        childrenItem.clear();
        // Shows the children of the remembered group, so a rebuild keeps the earlier group. An
        // index beyond the new data leaves the right-hand list empty.
        if (tEaraPosition < children.size())
            childrenItem.addAll(children.get(tEaraPosition));

        lv_small_areaAdapter = new TextAdapter(context, childrenItem, R.drawable.choose_item_right,
                R.drawable.choose_plate_item_selector);
        lv_small_area.setAdapter(lv_small_areaAdapter);
        lv_small_areaAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The raw child text, including any 不限, is stored and reported here. Only init
                // strips 不限.
                showString = childrenItem.get(position);
                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(groups.get(groupPos), groupPos, showString, position);
                }
            }
        });

        // Restores the remembered child as the display text when that position still exists.
        // Otherwise the previous showString stays.
        if (tBlockPosition < childrenItem.size()) {
            showString = childrenItem.get(tBlockPosition);
        }

        if (showString.contains("不限")) {
            showString = showString.replace("不限", "");
        }

        setDefaultSelect();
    }

    /**
     * Only scrolls the two lists. The highlighted rows are set separately through the adapters'
     * setSelectedPosition.
     */
    public void setDefaultSelect() {
        lv_big_area.setSelection(tEaraPosition);
        lv_small_area.setSelection(tBlockPosition);
    }

    public String getShowText() {
        return showString;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    public interface OnSelectListener {
        /**
         * Receives the group text, the group index, the child text and the child index.
         */
        void getValue(String text, int pEarea, String block, int posBlockm);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

}
