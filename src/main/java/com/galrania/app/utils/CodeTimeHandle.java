/*
 * Hands out one shared Handler that drives a countdown button. Message 1001 disables the button
 * and shows msg.obj as its text; 1002 re-enables it with msg.obj. getIntance rebinds the static
 * codeBtn on every call, so messages reach the newest button. The Handler is built once, on the
 * first caller's thread.
 */
package com.galrania.app.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

public class CodeTimeHandle {

	private static Handler mHandle;
	private static Button codeBtn;

	@SuppressLint("HandlerLeak")
	private CodeTimeHandle() {
		mHandle = new Handler() {
			public void handleMessage(android.os.Message msg) {

				// 1001：倒计时中，1002：倒计时结束
				if (msg.what == 1001) {
					if (codeBtn != null) {
						codeBtn.setEnabled(false);
						codeBtn.setText(msg.obj.toString());
					}
				} else if (msg.what == 1002) {
					if (codeBtn != null) {
						codeBtn.setEnabled(true);
						codeBtn.setText(msg.obj.toString());
					}
				}
			};
		};
	}

	public static Handler getIntance(Button button) {
		codeBtn = button;

		if (mHandle == null) {
			new CodeTimeHandle();
		}
		return mHandle;
	}

}
