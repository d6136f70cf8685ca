/*
 * Shows a fixed-text screen: it injects its views, sets a constant title and closes itself when
 * the back button is tapped.
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

@ContentView(R.layout.act_statement)
public class Statement extends BaseActivity {

    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;
    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData is empty, so the call order here only matters for initView, which must run
        // after super.onCreate has set up the activity.
        initData();
        initView();
    }


    void initData() {
    }

    void initView() {
        // Until this call runs, tv_home_title has no value assigned anywhere in this class, so the
        // setText below must come after it.
        ViewUtils.inject(this);

        tv_home_title.setText("免责声明");
    }

    @OnClick({R.id.imb_back, 2131165739})
    public void onClick(View view) {
        // Clicks on any id other than imb_back fall to the default branch and do nothing.
        switch (view.getId()) {
            case R.id.imb_back:
                finishActivity();
                break;

            default:
                break;
        }
    }
}
