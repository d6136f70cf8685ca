/*
 * Lets the user report an error about a brand, a project or a brand franchise, identified by the
 * "id" and "wrongPlace" extras. onCreate reads the extras and then injects the views. Tapping the
 * type label opens SelecterWrong for a result, and onActivityResult stores the chosen type in the
 * shared wrongInfo. The submit button fills wrongInfo and sends it through a CommonAction, whose
 * command name later picks the branch in onActionCompleted. A successful reply closes the screen;
 * a failed one leaves it open.
 */
package com.galrania.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.bean.WrongInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

/**
 * 纠错
 */
@ContentView(R.layout.act_wrong)
public class Wrong extends BaseActivity {
	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;		                //返回
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;		                //标题
	@ViewInject(R.id.tv_wrongtype)
	private TextView tv_wrongtype;                      //纠错类别
	@ViewInject(R.id.et_content)
	private EditText et_content;                        //原因说明
	@ViewInject(R.id.tv_empty)
	private TextView tv_empty;                          //清空
	@ViewInject(R.id.btn_feedback)
	private Button btn_feedback;                        //提交

	/**
	 * One WrongInfo is kept for the whole screen: onActivityResult writes the type into it, and
	 * the submit methods add the rest before sending it.
	 */
	private WrongInfo wrongInfo;                        //纠错信息
	private String value;                               //分类名称
	private int id;                                     //公司或项目ID
	/**
	 * Chooses both the type list offered and the submit call. Only 15, 16 and 18 have branches, so
	 * any other value, including 0 when the extra is absent, makes the type label and the submit
	 * button do nothing.
	 */
	private int wrongPlace;                             //纠错位置
	private String brandName;                           //品牌名称
	private String tel;                                 //联系方式

	/**
	 * value and tel start as empty strings; initData replaces tel only for the brand and
	 * brand-join places.
	 */
	public Wrong() {
		super();
		value = "";
		tel = "";
		wrongInfo = new WrongInfo();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	/**
	 * Bundle.getInt returns 0 for a missing key, so id and wrongPlace fall back to 0. brandName
	 * and tel are read only for places 15 and 18, because only those submits send them.
	 */
	void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			id = bundle.getInt("id");
			wrongPlace = bundle.getInt("wrongPlace");
			//品牌和品牌加盟纠错
			if (wrongPlace == 15 || wrongPlace == 18) {
				brandName = bundle.getString("brandName");
				tel = bundle.getString("tel");
			}
		}
	}

	void initView() {
		ViewUtils.inject(this);
		tv_home_title.setText("纠错");
	}

	/**
	 * 监听器绑定控件
	 */
	@OnClick({R.id.imb_back, R.id.btn_feedback, R.id.tv_empty, R.id.tv_wrongtype})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imb_back:
				finishActivity();
				break;
			case R.id.tv_wrongtype:
				Bundle bundle = new Bundle();
				bundle.putString("title", "纠错类别");
				//品牌点击
				switch (wrongPlace) {
					case 15:
						bundle.putInt("key", SelecterWrong.BANDERROR);
						// The request code mirrors wrongPlace. onActivityResult checks neither it
						// nor the result code, so any returned bundle with "value" updates the
						// type.
						toActivityForResult(SelecterWrong.class, bundle, 15);
						break;
					//项目点击
					case 16:
						bundle.putInt("key", SelecterWrong.PROJECTERROR);
						toActivityForResult(SelecterWrong.class, bundle, 16);
						break;
					//品牌加盟点击
					case 18:
						bundle.putInt("key", SelecterWrong.JOINERROR);
						toActivityForResult(SelecterWrong.class, bundle, 18);
						break;
				}
				break;
			case R.id.tv_empty:
				et_content.setText("");
				break;
			case R.id.btn_feedback:
				switch (wrongPlace) {
					//品牌纠错
					case 15:
						bandError();
						break;
					//项目
					case 16:
						projectError();
						break;
					//品牌加盟
					case 18:
						joinError();
						break;

				}
				break;
		}
	}

	/**
	 * 选择纠错类别后返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle bu = data.getExtras();
			if (bu != null) {
				value = bu.getString("value");
				int typeid = bu.getInt("pos");
				// An empty choice puts the placeholder text back and leaves the earlier type in
				// wrongInfo; the submit check then sees the placeholder and refuses to send.
				if (value.length() == 0) {
					tv_wrongtype.setText("纠错类别");
				} else {
					tv_wrongtype.setText(value);
					wrongInfo.setType(typeid);
				}
			}
		}
	}

	/**
	 * 品牌纠错
	 */
	private void bandError() {
		String username = this.getMobileData().getUserInfo().getUserId();
		String content = et_content.getText().toString().trim();
		String wrongtype = tv_wrongtype.getText().toString().trim();
		// The label doubles as the selection flag: the request goes out only when the trimmed
		// content is non-empty and the label no longer reads 纠错类别. Because the content is trimmed,
		// input of only spaces counts as empty.
		if (content.length() > 0 && "纠错类别".compareTo(wrongtype) != 0) {
			wrongInfo.setUsername(username);
			wrongInfo.setContent(content);
			wrongInfo.setBrandName(brandName);
			wrongInfo.setComid(id);
			wrongInfo.setRequestType(1);
			wrongInfo.setContact(tel);
			//纠错
			CommonAction ca = new CommonAction(this, "BrandErrorApi", "");
			ca.setMethodType(2);
			ca.setOnActionListener(this);
			ca.trade(wrongInfo, wrongInfo);
		} else {
			showToast(mContext, "请检查是否已选择纠错类别和填写纠错内容");
		}
	}

	/**
	 * 品牌加盟纠错
	 */
	private void joinError() {
		String username = this.getMobileData().getUserInfo().getUserId();
		String content = et_content.getText().toString().trim();
		String wrongtype = tv_wrongtype.getText().toString().trim();
		if (content.length() > 0 && "纠错类别".compareTo(wrongtype) != 0) {
			wrongInfo.setUsername(username);
			wrongInfo.setContent(content);
			wrongInfo.setBrandName(brandName);
			wrongInfo.setComid(id);
			wrongInfo.setRequestType(2);
			wrongInfo.setContact(tel);
			//纠错
			CommonAction ca = new CommonAction(this, "BrandJoinErrorApi", "");
			ca.setMethodType(2);
			ca.setOnActionListener(this);
			ca.trade(wrongInfo, wrongInfo);
		} else {
			showToast(mContext, "请检查是否已选择纠错类别和填写纠错内容");
		}
	}

	/**
	 * 项目纠错
	 */
	private void projectError() {
		String username = this.getMobileData().getUserInfo().getUserId();
		String content = et_content.getText().toString().trim();
		String wrongtype = tv_wrongtype.getText().toString().trim();
		if (content.length() > 0 && "纠错类别".compareTo(wrongtype) != 0) {
			wrongInfo.setUsername(username);
			wrongInfo.setContent(content);
			// Unlike the brand paths, the id goes into projectid instead of comid, and no brand
			// name or contact is set.
			wrongInfo.setProjectid(id);
			wrongInfo.setRequestType(0);
			//纠错
			CommonAction ca = new CommonAction(this, "ProjectRecoveryErrorApi", "");
			ca.setMethodType(2);
			ca.setOnActionListener(this);
			ca.trade(wrongInfo, wrongInfo);
		} else {
			showToast(mContext, "请检查是否已选择纠错类别和填写纠错内容");
		}
	}

	@Override
	public void onActionCompleted(Action action, int resCode) {
		super.onActionCompleted(action, resCode);
		// resCode 0 takes the success branch: a toast, then finishActivity. Any other code shows
		// the failure toast and keeps the entered text, so the user can submit again.
		if ("BrandErrorApi".equals(action.getCmdtype())) {
			if (resCode == 0) {
				showToast(mContext, "信息提交成功,我们将尽快处理您的信息");
				finishActivity();
			} else {
				showToast(mContext, "信息提交失败，请您联系客服或稍后再试，谢谢");
			}
		} else if ("BrandJoinErrorApi".equals(action.getCmdtype())) {
			if (resCode == 0) {
				showToast(mContext, "信息提交成功,我们将尽快处理您的信息");
				finishActivity();
			} else {
				showToast(mContext, "信息提交失败，请您联系客服或稍后再试，谢谢");
			}
		}else if ("ProjectRecoveryErrorApi".equals(action.getCmdtype())) {
			if (resCode == 0) {
				showToast(mContext, "信息提交成功,我们将尽快处理您的信息");
				finishActivity();
			} else {
				showToast(mContext, "信息提交失败，请您联系客服或稍后再试，谢谢");
			}
		}
	}
}
