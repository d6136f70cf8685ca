/*
 * Shows YetaiInfo entries by name in the shared selector row, marking the single row whose index
 * was passed to setSelectPos. setData copies the entries into a list the adapter owns. getView
 * reuses rows through a tagged ViewHolder and sets the text color and check-image visibility on
 * every call, so the mark follows the chosen index.
 */
package com.galrania.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.bean.YetaiInfo;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectorYetaiAdapter extends BaseAdapter {

    private List<YetaiInfo> mData;

    private LayoutInflater inflater;
    /**
     * Starts at -1, an index no row has, so the list first draws with nothing marked.
     */
    private int selectPos = -1;
    private Resources res;

    public SelectorYetaiAdapter(Context context) {
        mData = new ArrayList<YetaiInfo>();
        res = context.getResources();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The old entries are dropped and the new ones copied in, so the adapter stays apart from the
     * caller's list; a null list throws from addAll.
     */
    public void setData(List<YetaiInfo> data) {
        mData.clear();
        mData.addAll(data);
    }

    /**
     * Only stores the index; rows already on screen change only when getView draws them again.
     */
    public void setSelectPos(int pos) {
        selectPos = pos;
    }

    @Override
    public int getCount() {
        return (mData == null) ? 0 : mData.size();
    }

    @Override
    public YetaiInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YetaiInfo info = mData.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_selecter, parent, false);
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(info.getName());
        // Setting both states in each branch stops a recycled view from keeping a red name or a
        // visible check image from its last row.
        if (position == selectPos) {
            viewHolder.tv_name.setTextColor(res.getColor(R.color.red));
            viewHolder.iv_select.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_name.setTextColor(res.getColor(R.color.gray_dark));
            viewHolder.iv_select.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.iv_select)
        ImageView iv_select;
    }
}
