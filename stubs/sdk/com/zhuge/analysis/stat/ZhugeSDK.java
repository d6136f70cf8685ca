// Stand-in for the Zhuge analytics SDK (not served by any registry): events are only written to the log.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class ZhugeSDK {
	private static final ZhugeSDK instance = new ZhugeSDK();

	public static ZhugeSDK getInstance() { return instance; }

	public void init(Context context) {}

	public void track(Context context, String eventName, HashMap<String, Object> properties) {
		Log.d("ZhugeSDK", eventName + " " + properties);
	}

	public void flush(Context context) {}
}
