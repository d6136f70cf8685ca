// Stand-in for the Baidu map SDK (not served by any registry): reverse geocoding answers on the main thread with the configured province/city/district (see BDLocation) and the point's coordinates.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() { return new GeoCoder(); }

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) { this.listener = listener; }

	/**
	 * Any point gets the configured area here, while Baidu looks the point up.
	 */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng p = option.location;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) return;
				if (p == null) {
					listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult());
					return;
				}
				BDLocation area = new BDLocation();
				String address = area.getAddrStr() + String.format(Locale.US, "(%.6f,%.6f)", p.latitude, p.longitude);
				listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(area.getProvince(), area.getCity(), area.getDistrict(), address));
			}
		});
		return true;
	}
}
