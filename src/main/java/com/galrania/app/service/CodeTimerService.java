/*
 * A started service that runs one 60-second CountDownTimer per start; a new start cancels the
 * running timer and counts from 60 again. Messages go to a static handler set through setHandler,
 * and they are dropped while none is set. When the count ends the service stops itself.
 */
package com.galrania.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;

/**
 * 短信验证码倒计时：每秒向Handler发送剩余秒数（what 1001，obj为按钮文字），结束时发送1002
 */
public class CodeTimerService extends Service {
	private static final int SECONDS = 60;
	/**
	 * Static, so it outlives the service and refers to whichever handler was set last.
	 */
	private static Handler mHandler;
	private CountDownTimer timer;

	/** The handler that shows the countdown, e.g. CodeTimeHandle's for the code button. */
	public static void setHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (timer != null)
			timer.cancel();
		timer = new CountDownTimer(SECONDS * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up: 59001 ms left shows 60 and 1 ms shows 1, so a tick never shows 0.
				send(1001, (millisUntilFinished + 999) / 1000 + "秒后重新获取");
			}

			@Override
			public void onFinish() {
				send(1002, "重新获取验证码");
				stopSelf();
			}
		}.start();
		// If the process is killed, the countdown is not restarted.
		return START_NOT_STICKY;
	}

	private void send(int what, String text) {
		if (mHandler != null)
			mHandler.obtainMessage(what, text).sendToTarget();
	}

	@Override
	public void onDestroy() {
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}
}
