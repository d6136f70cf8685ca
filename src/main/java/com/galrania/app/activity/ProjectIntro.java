/*
 * Shows an editor for one free-text field, whose title, hint, starting text and request key arrive
 * as intent extras. initData reads the extras and initView binds the views. For most keys,
 * initView also attaches mTextWatcher, which caps the text length and keeps tv_countleft showing
 * how many characters remain. Saving returns the trimmed text under "content", with the request
 * key as the result code.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

@ContentView(R.layout.act_project_intro)
public class ProjectIntro extends BaseActivity {

    /**
     * Request keys arrive in the "key" extra and are returned unchanged as the result code when
     * saving; only EXISTBUSINESS, TENANTBRAND and PROJECTINTRO change behaviour in this class.
     */
    public static final int EXISTBUSINESS = 50;
    public static final int PROJECTINTRO = 51;
    public static final int SHOPILLUSTRATE = 52;
    public static final int SALES = 53;
    public static final int ENGINEERREQURIE = 54;
    public static final int EXPANDAREA = 55;
    public static final int PLANSTORENUM = 56;
    public static final int TENANTBRAND = 57;
    public static final int REMARKS = 58;

    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.tv_countleft)
    private TextView tv_countleft;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;
    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;

    /**
     * The character limit that mTextWatcher enforces; initView sets it to 500 or 200 before any
     * content is placed in the editor.
     */
    private int txtMax = 200;
    /**
     * Stays 0 when the intent has no extras, which takes the 200-character path in initView.
     */
    int key;

    String content = "";
    String title = "";
    String hint = "";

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
            // When extras exist but lack one of these strings, getString returns null and
            // overwrites the "" default.
            content = bundle.getString("content");
            title = bundle.getString("title");
            hint = bundle.getString("hint");
        }
    }

    void initView() {
        ViewUtils.inject(this);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("保存");
        tv_home_title.setText(title);
        et_content.setHint(hint);
        // These two keys get no watcher, so their text has no limit and tv_countleft keeps
        // whatever the layout gives it.
        if (key != EXISTBUSINESS && key != TENANTBRAND) {
            if (key == PROJECTINTRO) {
                txtMax = 500;
            } else {
                txtMax = 200;
            }

            tv_countleft.setText("" + txtMax);
            // The watcher is attached before setText below, so the passed-in content is itself
            // checked against txtMax and the counter is refreshed at once.
            et_content.addTextChangedListener(mTextWatcher);
            et_content.setSelection(et_content.length());
        }

        et_content.setText(content);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void afterTextChanged(Editable s) {
            editStart = et_content.getSelectionStart();
            editEnd = et_content.getSelectionEnd();
            // setText leaves the cursor at 0, so text set over the limit is trimmed from its end.
            if (editStart <= 0 && calculateLength(s.toString()) > txtMax) {
                editStart = s.length();
                editEnd = s.length();
            }

            // The watcher is detached while deleting, because each s.delete would otherwise call
            // afterTextChanged again from inside itself.
            et_content.removeTextChangedListener(mTextWatcher);

            // 每次都对整个EditText的内容求长度，超出上限时从光标处向前删除
            while (calculateLength(s.toString()) > txtMax) {
                // With no selection, each pass removes the character just before the cursor; for
                // example, pasting 5 characters at position 150 into 198 gives length 203, so
                // characters 152, 151 and 150 of the pasted run are removed and the cursor ends at
                // 152.
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // Puts the cursor back where the trimming stopped, so further typing continues at the
            // same spot.
            et_content.setSelection(editStart);

            et_content.addTextChangedListener(mTextWatcher);

            setLeftCount();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * 计算文本长度，每个字符计1
     */
    private long calculateLength(CharSequence c) {
        // Adds one per character, so the result always equals c.length(); the double and the
        // rounding never change the value.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            len++;
        }
        return Math.round(len);
    }

    private void setLeftCount() {
        // Shows the remaining allowance; with txtMax 500 and 120 characters typed it shows 380.
        tv_countleft.setText(String.valueOf((txtMax - getInputCount())));
    }

    private long getInputCount() {
        return calculateLength(et_content.getText().toString());
    }

    @OnClick({R.id.imb_back, R.id.tv_right, 2131165710})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_back:
                finishActivity();
                break;
            case R.id.tv_right:
                // The result code is the request key rather than RESULT_OK; the back button
                // finishes without setting any result.
                content = et_content.getText().toString().trim();
                Intent it = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("content", content);
                it.putExtras(bundle);
                setResult(key, it);
                finishActivity();
                break;
        }
    }

}
