/*
 * Lets the signed-in user view and edit their profile, and log out. On creation it requests the
 * current profile with the "PerfectInfoApi" command into getPerDataInfo and fills the form. Picker
 * screens for sex, company type and city write their choices back through onActivityResult. The
 * save button gathers the form into modifyInfo and sends it with the same command. Because both
 * requests share one command name, the actionType field records which one is in flight so
 * onActionCompleted can route the reply; logging out goes through a confirmation dialog.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galrania.app.CategoryType;
import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.bean.PerDataGetInfo;
import com.galrania.app.bean.PerDataModifyInfo;
import com.galrania.app.bean.UserInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.function.PushModel;
import com.galrania.app.utils.SPUtil;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.widget.dialog.CustomDialog;

@ContentView(R.layout.act_modifyperdata)
public class ModifyPerData extends BaseActivity {
    @ViewInject(R.id.imb_back)
    private ImageButton imb_back;
    @ViewInject(R.id.tv_home_title)
    private TextView tv_home_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.btn_exit)
    private Button btn_exit;

    @ViewInject(R.id.et_netname)
    private EditText et_netname;
    @ViewInject(R.id.et_truename)
    private EditText et_truename;
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;
    @ViewInject(R.id.et_companyname)
    private EditText et_companyname;
    @ViewInject(R.id.tv_companytype)
    private TextView tv_companytype;
    @ViewInject(R.id.et_position)
    private EditText et_position;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_mail)
    private EditText et_mail;
    @ViewInject(R.id.tv_city)
    private TextView tv_city;

    /**
     * Request bean that the load call fills in place; setPerInfo reads the server's answer from
     * it.
     */
    private PerDataGetInfo getPerDataInfo = new PerDataGetInfo();
    /**
     * Request bean for saving; its usercat is set early, either from the loaded company type in
     * setPerInfo or from the picker, while every other field is copied from the form only when
     * saving.
     */
    private PerDataModifyInfo modifyInfo = new PerDataModifyInfo();
    private final static int DATA_LOAD = 1;
    private final static int DATA_MODIFY = 2;
    /**
     * Holds DATA_LOAD or DATA_MODIFY for the latest request; it must be set before trade is
     * called, since onActionCompleted cannot otherwise tell the two "PerfectInfoApi" replies
     * apart.
     */
    private int actionType;

    private CustomDialog dialog;
    private PushModel pushModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pushModel is created before the views are injected and the load starts, so the logout
        // dialog always finds it.
        initData();
        initView();
    }

    void initData() {
        pushModel = new PushModel(this);
    }

    void initView() {
        // Injection must run before any view field is touched; getData is called last so the form
        // exists when the load result arrives.
        ViewUtils.inject(this);
        tv_home_title.setText("资料修改");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("保存");
        getData();
    }

    /**
     * The request codes 1, 2 and 3 passed with each picker line up with the result codes checked
     * in onActivityResult.
     */
    @OnClick({R.id.imb_back, R.id.btn_exit, R.id.tv_sex, R.id.tv_companytype,R.id.tv_city, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_back:
                finishActivity();
                break;
            case R.id.btn_exit:
                ShowDialog();
                break;
            case R.id.tv_sex:
                Bundle bundle = new Bundle();
                bundle.putInt("key", SelecterCategory.SEX);
                bundle.putString("title", "选择性别");
                toActivityForResult(SelecterCategory.class, bundle, 1);
                break;
            case R.id.tv_companytype:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("key", SelecterCategory.COMPANYTYPE);
                bundle2.putString("title", "选择公司类型");
                toActivityForResult(SelecterCategory.class, bundle2, 2);
                break;
            case R.id.tv_city:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("key", SelecterCity2.CITY);
                bundle3.putString("title", "选择城市");
                toActivityForResult(SelecterCity2.class, bundle3, 3);
                break;
            case R.id.tv_right:
                modifyData();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // value stays "" when no intent or no extras come back.
        String value = "";
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                value = bundle.getString("value");
            }

            // The branch is chosen by resultCode, not requestCode, so each picker screen is
            // expected to set its result code to the matching 1, 2 or 3.
            if (resultCode == 1) {
                tv_sex.setText(value);
            } else if (resultCode == 2) {
                // pos is the index the picker returned; the id at that index in lstCompanyTypeId
                // is stored in modifyInfo, so saving sends an id while the view shows the name.
                int pos=bundle.getInt("pos");
                modifyInfo.setUsercat(CategoryType.Lists.lstCompanyTypeId.get(pos));
                tv_companytype.setText(value);
            }else if(resultCode==3){
                String pro = bundle.getString("proValue");
                String city = bundle.getString("cityValue");
                // Province and city are joined by one space; modifyData splits on that space to
                // recover them.
                tv_city.setText(pro + " " + city);
            }
        }
    }

    private void getData() {
        actionType = DATA_LOAD;
        // The user id comes from the stored login data; silent mode is set for the load but not
        // for the save.
        getPerDataInfo.setUserid(getMobileData().getUserInfo().getUserId());
        CommonAction action = new CommonAction(this, "PerfectInfoApi", "获取中");
        action.setOnActionListener(this);
        action.setSilent(true);
        action.trade(getPerDataInfo, getPerDataInfo);
    }

    private void modifyData() {
        actionType = DATA_MODIFY;
        String netname = et_netname.getText().toString().trim();
        String truename = et_truename.getText().toString().trim();
        String sex = tv_sex.getText().toString().trim();
        String companyname = et_companyname.getText().toString().trim();
        String position = et_position.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String mail = et_mail.getText().toString().trim();
        String place = tv_city.getText().toString().trim();
        String province = "";
        String city = "";


        // Example: "Guangdong Shenzhen" splits into two parts and fills both; an empty field gives
        // one part and a name with a further space gives three, and in both cases province and
        // city are sent as empty strings.
        String[] arr = place.split(" ");
        if (arr.length == 2) {
            province = arr[0];
            city = arr[1];
        }
        // Sex is sent as the displayed text, while company type is not read from the view; it goes
        // as whatever usercat id modifyInfo already holds.
        modifyInfo.setUserid(getMobileData().getUserInfo().getUserId());
        modifyInfo.setNetname(netname);
        modifyInfo.setFname(truename);
        modifyInfo.setSex(sex);
        modifyInfo.setCompanyname(companyname);
        modifyInfo.setDuty(position);
        modifyInfo.setMobile(phone);
        modifyInfo.setEmail(mail);
        modifyInfo.setProvince(province);
        modifyInfo.setCity(city);
        CommonAction action = new CommonAction(this, "PerfectInfoApi", "修改中");
        action.setNeedParseWhenFail(true);
        action.setMethodType(2);
        action.setOnActionListener(this);
        action.trade(modifyInfo, modifyInfo);
    }

    @Override
    public void onActionCompleted(Action act, final int status) {
        super.onActionCompleted(act, status);
        // Replies for other commands are ignored; the superclass still sees every reply first.
        if ("PerfectInfoApi".equals(act.getCmdtype())) {
            if (actionType == DATA_LOAD) {
                // On a failed load the form is simply left empty.
                if (status == 0) {
                    setPerInfo();
                }
            } else if (actionType == DATA_MODIFY) {
                // On success the new nickname and mobile are stored locally before the screen
                // closes; the toast shows modifyInfo's message whether or not status is 0.
                if (status == 0) {
                    saveUserInfo();
                    finishActivity();
                }
                showToast(mContext, modifyInfo.getMsg());
            }
        }
    }

    private void setPerInfo() {
        et_netname.setText(getTxt(getPerDataInfo.getNetname()));
        et_truename.setText(getTxt(getPerDataInfo.getFname()));
        tv_sex.setText(getTxt(getPerDataInfo.getSex()));
        et_companyname.setText(getTxt(getPerDataInfo.getCompanyname()));
        tv_companytype.setText(getTxt(getPerDataInfo.getUsercat()));
        et_position.setText(getTxt(getPerDataInfo.getDuty()));
        et_phone.setText(getTxt(getPerDataInfo.getMobile()));
        et_mail.setText(getTxt(getPerDataInfo.getEmail()));
        // If both parts are empty this sets " ", which trims to "" when saving.
        tv_city.setText(getTxt(getPerDataInfo.getProvince()) + " " + getTxt(getPerDataInfo.getCity()));
        // Maps the loaded company type name to an id by its index in companyTypeArr, reading the
        // same index from lstCompanyTypeId; with no match usercat keeps its prior value, and a
        // later match overwrites an earlier one.
        for(int i=0;i<SelecterCategory.companyTypeArr.length;i++){
            if(getTxt(getPerDataInfo.getUsercat()).equals(SelecterCategory.companyTypeArr[i])){
                modifyInfo.setUsercat(CategoryType.Lists.lstCompanyTypeId.get(i));
            }
        }
    }

    private void saveUserInfo() {
        // Only the nickname and mobile are copied into the stored user info before it is
        // persisted.
        UserInfo userdata = getMobileData().getUserInfo();
        userdata.setNetName(modifyInfo.getNetname());
        userdata.setMobile(modifyInfo.getMobile());
        getMobileData().saveUserData();
    }

    /**
     * Treats the literal text "null" as empty; any other value, including an actual null
     * reference, is returned unchanged.
     */
    private String getTxt(String text) {
        if ("null".equals(text)) {
            return "";
        }
        return text;
    }
    /**
     * Builds a two-button confirmation dialog from dialog_double with its content line hidden and
     * outside touches ignored.
     */
    private void ShowDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_double, null);
        dialog = new CustomDialog(mContext, view, CustomDialog.DIALOG_TYPE_NORMAL);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        TextView tv_title= (TextView) view.findViewById(R.id.tv_title);
        tv_content.setVisibility(View.GONE);
        tv_title.setText("确定退出当前登录？");
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing dialog after dismissing means a repeated tap finds it null and does
                // nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    // Logging out calls doPush with the push registration id, the user id and
                    // true, then stores isLogin as false and closes the screen before dismissing
                    // the dialog.
                    pushModel.doPush(JPushInterface.getRegistrationID(mContext), getMobileData().getUserInfo().getUserId(), true);
                    SPUtil.saveBoolData(mContext, "isLogin", false);
                    finishActivity();
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        dialog.show();
    }

}
