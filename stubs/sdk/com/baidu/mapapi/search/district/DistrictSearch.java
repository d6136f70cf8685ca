// Stand-in for the Baidu map SDK (not served by any registry): no boundary data; a named city/district is answered on the main thread with a square around the configured location (see BDLocation), 0.2° across for a city, 0.05° for a district; no city name gives RESULT_NOT_FOUND.
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DistrictSearch {
	private OnGetDistricSearchResultListener listener;

	public static DistrictSearch newInstance() { return new DistrictSearch(); }

	public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) { this.listener = listener; }

	public boolean searchDistrict(final DistrictSearchOption option) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) return;
				List<List<LatLng>> lines = null;
				if (!TextUtils.isEmpty(option.cityName)) {
					BDLocation c = new BDLocation();
					double h = TextUtils.isEmpty(option.districtName) ? 0.1 : 0.025, la = c.getLatitude(), ln = c.getLongitude();
					lines = Collections.singletonList(Arrays.asList(new LatLng(la - h, ln - h), new LatLng(la - h, ln + h),
							new LatLng(la + h, ln + h), new LatLng(la + h, ln - h), new LatLng(la - h, ln - h)));
				}
				listener.onGetDistrictResult(new DistrictResult(lines));
			}
		});
		return true;
	}
}
