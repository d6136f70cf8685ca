/*
 * Shows a grid of options the user may check several of and hands the checked states back to the
 * caller. The "key" extra picks the option list, PROJECTTYPE or YETAI, and the caller's
 * "checkedStateArr" seeds the adapter. Leaving by either back control returns the adapter's
 * current array under that same extra name, with the key as result code.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galrania.app.CategoryType;
import com.galrania.app.R;
import com.galrania.app.adapter.MultiselectAdapter;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选界面
 *
 */
@ContentView(R.layout.act_multiselect)
public class Multiselect extends BaseActivity {
    //项目类型
    public final static int PROJECTTYPE = 100;

    //业态方向
    public final static int YETAI = 200;


    @ViewInject(R.id.back)
    private View back;
    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;
    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;
    @ViewInject(R.id.gv_multiselect)
    private GridView gv_multiselect;

    private MultiselectAdapter mAdapter;
    private List<String> lstValue = new ArrayList<String>();
    private String title;
    private int key;
    /**
     * Checked state per option as passed in; it stays null when no extras arrive, and the returned
     * array is read back from the adapter instead.
     */
    private int[] checkedStateArr;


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
            checkedStateArr = bundle.getIntArray("checkedStateArr");
        }
        // With no extras key is 0, which matches neither case, so the grid stays empty.
        initValueList(key);
        mAdapter = new MultiselectAdapter(this, lstValue, checkedStateArr);
    }

    void initView() {
        ViewUtils.inject(this);
        tv_home_title.setText(title);
        gv_multiselect.setAdapter(mAdapter);

    }


    private void initValueList(int key1) {
        switch (key1) {
            case PROJECTTYPE:
                lstValue.addAll(CategoryType.Lists.lstProjectType);
                break;

            case YETAI:
                lstValue.addAll(CategoryType.Lists.lstYetai);
                break;
        }
    }

    @OnClick({R.id.imb_back, R.id.back})
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putIntArray("checkedStateArr", mAdapter.getCheckedStateArr());
        intent.putExtras(bundle);
        // The key doubles as the result code so the caller can tell which list the array belongs
        // to; there is no cancel path, as every exit returns the current selection.
        setResult(key, intent);
        finishActivity();
    }
}
