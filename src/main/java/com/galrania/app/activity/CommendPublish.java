/*
 * Lets the user write a comment of at most 150 characters and submit it. For commendType 4 or 5
 * the comment goes through the Cyan SDK to the topic_id extra; otherwise it goes through the app's
 * AddPingLun action with the id and lanmu extras. Both paths set result code 1 and finish on
 * success, which the calling list uses to reload. A failed AddPingLun maps the server's code to a
 * message, and a Cyan failure shows the SDK's error text.
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.bean.CommendPublishInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

/**
 * 发表评论
 */
@ContentView(R.layout.act_commendpublish)
public class CommendPublish extends BaseActivity {

    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;

    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;

    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;

    @ViewInject(R.id.btn_commend)
    private Button btn_commend;

    @ViewInject(R.id.et_content)
    private EditText et_content;

    @ViewInject(R.id.tv_countleft)
    private TextView tv_countleft;

    /**
     * Character limit used both by the remaining-count label and by the trimming in
     * afterTextChanged.
     */
    private static final int TXT_MAX = 150;

    private CommendPublishInfo commPublishInfo = new CommendPublishInfo();

    private int id;

    private int lanmu;

    private CyanSdk cYansdk;

    private long topicId;

    /** 评论的类型 */
    private int commendType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    void initData() {

        // Extras are optional; without them id, lanmu, commendType and topicId keep their default
        // 0.
        cYansdk = CyanSdk.getInstance(this);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            id = b.getInt("id");
            lanmu = b.getInt("lanmu");
            commendType = b.getInt("commendType");
            topicId = b.getLong("topic_id");
        }
    }

    void initView() {
        ViewUtils.inject(this);
        tv_home_title.setText("发表评论");
        tv_countleft.setText("还可以输入" + TXT_MAX + "个字");
        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Android calls onTextChanged before afterTextChanged, so temp holds the full new
                // text when the length is checked below.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label shows 150 minus the current length; for example 140 characters show 10
                // remaining.
                int number = TXT_MAX - s.length();
                tv_countleft.setText("还可以输入" + number + "个字");
                selectionStart = et_content.getSelectionStart();
                selectionEnd = et_content.getSelectionEnd();
                // Over the limit, the character just before the cursor is removed. For example,
                // typing a 151st character at the end puts the cursor at 151, and delete(150, 151)
                // drops it. setText then runs this watcher again on the shortened text, which
                // recomputes the label.
                if (temp.length() > TXT_MAX) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    et_content.setText(s);
                    et_content.setSelection(tempSelection);
                }
            }
        });
    }

    @OnClick(value = { R.id.imb_back, R.id.btn_commend, R.id.tv_empty })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commend:

                // Types 4 and 5 post through the Cyan SDK; every other type uses the AddPingLun
                // action.
                if (commendType == 4 || commendType == 5) {
                    changYanPublish();
                } else {
                    publishCommend();
                }

                break;
            case R.id.imb_back:
                finishActivity();
                break;

            case R.id.tv_empty:
                // Clearing the text also runs the watcher, resetting the label to the full 150.
                et_content.setText("");
                break;

            default:
                break;
        }
    }

    /**
     * Trimmed content that is empty is rejected locally with a prompt; nothing is sent.
     */
    private void publishCommend() {
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(mContext, "请输入评论内容");
        } else {
            String netname = getMobileData().getUserInfo().getNetName();
            commPublishInfo.setNewsid(id);
            commPublishInfo.setLanmu(lanmu);
            commPublishInfo.setContent(content);
            commPublishInfo.setNetname(netname);
            CommonAction action = new CommonAction(this, "AddPingLun", "");
            action.setMethodType(2);
            action.setNeedParseWhenFail(true);
            action.setOnActionListener(this);
            action.trade(commPublishInfo, commPublishInfo);
        }
    }

    @Override
    public void onActionCompleted(Action action, int resCode) {
        super.onActionCompleted(action, resCode);
        if ("AddPingLun".equals(action.getCmdtype())) {
            if (resCode == 0) {
                showToast(this, "评论成功");
                // Result code 1 is what Commend's onActivityResult checks before reloading its
                // list.
                setResult(1);
                finishActivity();
            } else {
                // Reads the server's error code from commPublishInfo, which publishCommend asked
                // to be parsed even on failure. Codes -1 to -6 mean bad parameters, insert failed,
                // duplicate comment, posting too fast, empty content and a link in the text; any
                // other code shows nothing.
                int code = commPublishInfo.getCode();
                switch (code) {
                    case -1:
                        showToast(this, "参数错误");
                        break;
                    case -2:
                        showToast(this, "数据插入失败");
                        break;
                    case -3:
                        showToast(this, "请不要发布重复的评论");
                        break;
                    case -4:
                        showToast(this, "您发的太快了，请休息一下！");
                        break;
                    case -5:
                        showToast(this, "不允许发布内容为空的评论！");
                        break;
                    case -6:
                        showToast(this, "您的评论中不允许包含链接地址，如：.com！");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 畅言的评论
     */
    private void changYanPublish() {
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(mContext, "请输入评论内容");
        } else {
            try {
                // The SDK reports the outcome through this listener; success mirrors the
                // AddPingLun path by setting result 1 and finishing.
                CyanRequestListener<SubmitResp> listener = new CyanRequestListener<SubmitResp>() {

                    @Override
                    public void onRequestSucceeded(SubmitResp data) {
                        showToast(CommendPublish.this.mContext, "评论成功");
                        setResult(1);
                        finishActivity();
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        Toast.makeText(CommendPublish.this, e.error_msg, Toast.LENGTH_SHORT).show();
                    }
                };
                // A CyanException thrown while sending is caught below and shown the same way as a
                // failure reported to the listener.
                cYansdk.submitComment(topicId, content, 0l, "", 42, 0f, "metadata", listener);
            } catch (CyanException e) {
                Toast.makeText(this, e.error_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
