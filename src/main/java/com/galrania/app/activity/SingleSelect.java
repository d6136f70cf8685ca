/*
 * Shows a grid of options for one category and returns the chosen position to the caller. initData
 * reads the category key and title from the extras and fills lstValue. A tap records the position
 * and makes the adapter mark that cell. Either back control then returns the stored position,
 * using the key as result code, and finishes.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galrania.app.CategoryType;
import com.galrania.app.R;
import com.galrania.app.adapter.SingleSelectAdapter;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.act_multiselect)
public class SingleSelect extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.back)
    private View back;
    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;
    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;
    @ViewInject(R.id.gv_multiselect)
    private GridView gv_multiselect;

    private List<String> lstValue = new ArrayList<>();
    private SingleSelectAdapter mAdapter;
    /**
     * Selects the option list and is reused as the result code for the caller.
     */
    private int key;
    private String title;
    /**
     * Defaults to 0, so leaving without a tap returns position 0.
     */
    private int pos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            key = bundle.getInt("key");
            title = bundle.getString("title");
        }

        initValueList(key);
        mAdapter = new SingleSelectAdapter(mContext, lstValue);
    }

    void initView() {
        ViewUtils.inject(this);
        tv_home_title.setText(title);
        gv_multiselect.setAdapter(mAdapter);
        gv_multiselect.setOnItemClickListener(this);
    }

    private void initValueList(int key) {
        // Only key 200 loads options; any other key leaves the grid empty.
        switch (key) {
            case 200:
                lstValue.addAll(CategoryType.Lists.lstYetai);
                break;
        }
    }

    @OnClick({R.id.imb_back, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.imb_back:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("pos", pos);
                intent.putExtras(bundle);
                // The key doubles as the result code, so the caller can tell which selection came
                // back.
                setResult(key, intent);
                finishActivity();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap only records and highlights the choice; the result is sent when the user goes
        // back.
        pos = position;
        mAdapter.setPos(position);
        mAdapter.notifyDataSetChanged();
    }
}
