/*
 * Reacts to JPush broadcasts only when the user opens a notification, starting JpushNoticeTest
 * with all of the broadcast's extras copied over. Every other action is ignored.
 */
package com.galrania.app.function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.galrania.app.activity.JpushNoticeTest;

/**
 * 极光推送：用户点开通知后打开JpushNoticeTest，通知内容随extras带过去
 */
public class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent notice = new Intent(context, JpushNoticeTest.class);
			notice.putExtras(intent);
			// NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP drops
			// activities above an existing JpushNoticeTest instead of stacking another.
			notice.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(notice);
		}
	}
}
