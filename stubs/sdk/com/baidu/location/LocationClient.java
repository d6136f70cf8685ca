// Stand-in for the Baidu location SDK (not served by any registry): start()/requestLocation() hand the listeners one BDLocation (from system properties) on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }
	/**
	 * scanSpan is ignored; the real client repeats fixes at that interval.
	 */
	public void setLocOption(LocationClientOption option) { this.option = option; }
	public boolean isStarted() { return started; }

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public int requestLocation() {
		main.post(new Runnable() {
			public void run() {
				if (!started) return;
				BDLocation loc = new BDLocation();
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) l.onReceiveLocation(loc);
			}
		});
		return 0;
	}
}
