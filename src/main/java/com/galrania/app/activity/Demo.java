/*
 * Reads an optional id extra from the launching intent, sends one request through CommonAction
 * with a LoginInfo filled with fixed credentials, and binds a back button and a title. onCreate
 * runs initData before initView, so the request starts before ViewUtils.inject fills the view
 * fields. The reply comes back through onActionCompleted, which stops unless the command type
 * matches and the result code is 0.
 */
package com.galrania.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.action.CommonAction;
import com.galrania.app.bean.LoginInfo;
import com.galrania.app.common.BaseActivity;
import com.galrania.app.framework.Action;
import com.galrania.app.view.annotation.ContentView;
import com.galrania.app.view.annotation.ViewInject;
import com.galrania.app.view.annotation.ViewUtils;
import com.galrania.app.view.annotation.event.OnClick;

@ContentView(R.layout.act_loading)
public class Demo extends BaseActivity{
	private String id;
	@ViewInject(R.id.imb_back)
	private ImageButton imb_back;
	@ViewInject(R.id.tv_home_title)
	private TextView tv_home_title;
	private LoginInfo info=new LoginInfo();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}
	void initData() {
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			id=bundle.getString("id");
		}
		doAction();
	}
	
	void initView() {
		// Fills the fields marked @ViewInject from the layout; the title is set after this call
		// because it writes to one of those fields.
		ViewUtils.inject(this);
		tv_home_title.setText("Demo");

	}
	@OnClick({ R.id.imb_back,R.id.tv_home_title})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back:
			finishActivity();
			break;
		case R.id.tv_home_title:
			showToast(mContext, "标题");
			break;

		default:
			break;
		}
	}
	private void doAction(){
		info.setUserName("13800000000");
		info.setPasswd("PASSWORD_PLACEHOLDER");
		// The second argument is the command type that onActionCompleted compares against. The
		// same LoginInfo is passed to trade as both request and response.
		CommonAction commonAction=new CommonAction(this, "方法名", "进程显示文字");
		commonAction.setOnActionListener(this);
		commonAction.trade(info,info);
	}
	@Override
	public void onActionCompleted(Action action, int resCode) {
		super.onActionCompleted(action, resCode);
		String cmdType=action.getCmdtype();
		//判断回调类型
		if(!"方法名".equals(cmdType)){
			return;
		}
		//判断是否回调成功
		if(resCode!=0){
			return;
		}
	}
}
