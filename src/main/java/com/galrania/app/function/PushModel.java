/*
 * Registers the device for push messages. doPush sets the JPush alias, then sends the registration
 * id, alias and sign-out flag to the PushApi command through a silent action, with this object as
 * its listener.
 */
package com.galrania.app.function;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.galrania.app.action.CommonActionForGson;
import com.galrania.app.bean.PushInfo;
import com.galrania.app.framework.Action;
import com.galrania.app.utils.Log;

import java.util.Set;

public class PushModel implements Action.OnActionListener {
	
	private Context context;
	/**
	 * One PushInfo is reused and overwritten by every doPush call, and it is passed as both the
	 * request and the response object.
	 */
	private PushInfo pushInfo = new PushInfo();
	
	public PushModel(Context context) {
		this.context = context;
	}
	
	public void doPush(String registrationId, String alias, boolean isSignout) {
		pushInfo.setRegistrationId(registrationId);
		pushInfo.setAlias(alias);
		pushInfo.setSignout(isSignout);
		//设置别名
		TagAliasCallback callback = new TagAliasCallback() {
			@Override
			public void gotResult(int responseCode, String resultAlias, Set<String> tags) {
				// Logs the same message whatever responseCode JPush reports.
				Log.e("setAlias", "Set alias success");
			}
		} ;
		JPushInterface.setAlias(context, alias, callback);
		CommonActionForGson action = new CommonActionForGson(context,
				"PushApi", "");
		action.setOnActionListener(this);
		action.setMethodType(3);
		action.setSilent(true);
		action.trade(pushInfo, pushInfo);
	}

	@Override
	public void onActionCompleted(Action action, int resultCode) {
		if ("PushApi".equals(action.getCmdtype())) {
			if (resultCode == 0) {
			}
		}
	}

	@Override
	public void onActionFailedDialog(Action action, int resultCode) {
	}

	@Override
	public void onActionCancel(Action action) {
	}
}
