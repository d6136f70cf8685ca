/*
 * Shows search history in a drop-down popup and keeps that history in shared preferences. History
 * lives in file historySearch under key history as a comma-joined string with a trailing comma.
 * getSearchHistory splits it, and saveSearchHistory rewrites it with the newest keyword first.
 * showPopupWindow binds it to the list and lets the user clear it.
 */
package com.galrania.app.function;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.adapter.SearchHistoryAdapter;
import com.galrania.app.utils.SPUtil;

public class SearchPopWindow
{
    private Context context;
    private PopupWindow popupWindow;

    private SearchHistoryAdapter searchAdapter;

    public SearchPopWindow(Context context, EditText et)
    {
        this.context = context;
        searchAdapter=new SearchHistoryAdapter(context,et);
    }
    //让PopupWindow消失
    public void hidePopWindow()
    {
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        }
    }
    //popupWindow的弹出动画及显示
    public void showPopupWindow(int popHeight,View line)
    {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_search, null);

        TextView tv_clear=(TextView)layout.findViewById(R.id.tv_clear);

        final ListView lv_search=(ListView)layout.findViewById(R.id.lv_pop);

        // A null history means the stored string is empty, so the list is hidden rather than shown
        // empty.
        if(getSearchHistory() == null) {
            lv_search.setVisibility(View.INVISIBLE);
        } else {
            lv_search.setVisibility(View.VISIBLE);
        }

        searchAdapter.setData(getSearchHistory());//从SP中获取搜索历史记录

        lv_search.setAdapter(searchAdapter);

        tv_clear.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // Clearing empties the preference file, so the following getSearchHistory returns
                // null and the adapter gets null data.
                SPUtil.clearSpDatas(context,"historySearch");//清除搜索历史记录
                lv_search.setVisibility(View.INVISIBLE);
                searchAdapter.setData(getSearchHistory());//从SP中获取搜索历史记录
                searchAdapter.notifyDataSetChanged();

            }
        });

        lv_search.setAdapter(searchAdapter);

        searchAdapter.notifyDataSetChanged();
        // A new window is built on every call; the dismiss listener nulls the field, so
        // hidePopWindow does nothing once the window is gone.
        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(popHeight);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
                popupWindow = null;
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAsDropDown(line, 0, 0);
    }

    public String[] getSearchHistory()
    {
        String sp=SPUtil.getStringData(context,"historySearch","history");
        String[] arr = null;
        // An empty string yields null rather than an empty array; Java's split also drops the
        // trailing empty piece left by the final comma.
        if(!"".equals(sp)){
            arr = sp.split(",");
        }
        return arr;
    }

    public void saveSearchHistory(String keyWord)
    {
        String sp=SPUtil.getStringData(context,"historySearch","history");
        String[] arr=getSearchHistory();
        if(arr != null)
        {
            for(int i=0;i<arr.length;i++){
                // A keyword already present is removed first so it is not listed twice; for
                // example, stored a,b,c, with keyword b becomes a,c, before b is prepended.
                if(keyWord.equals(arr[i])){
                    sp=sp.replace(keyWord+",", "");
                    break;
                }
            }
        }

        // 新关键字放在最前，最多保留10条
        String[] newarr=(keyWord+","+sp).split(",");
        int len=10;
        // Caps the list at ten entries: if eleven remain after prepending, the oldest one is
        // dropped, and the rewritten string keeps a trailing comma.
        if(newarr.length<10){
            len=newarr.length;
        }
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<len;i++){
            sb.append(newarr[i]+",");
        }
        String resultStr=sb.toString();
        SPUtil.saveStringData(context,"historySearch","history",resultStr);
    }

}
