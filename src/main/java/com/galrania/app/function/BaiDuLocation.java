/*
 * Drives one shared Baidu LocationClient, set up for GPS, bd09ll coordinates and addresses:
 * startLocation asks for a fix and the SDK hands the result to onReceiveLocation. Each result
 * stops the client, so the next startLocation starts it again. On a successful fix the city
 * replaces the single saved city in LocationCityManageLogic. Then each registered listener gets
 * province, city and coordinates; after a failed fix the text fields are empty strings but
 * latitude and longitude are still passed.
 */
package com.galrania.app.function;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galrania.app.bean.LocationCityInfo;
import com.galrania.app.database.LocationCityManageLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明 百度定位：每次startLocation取一次位置，城市去掉"市"后交给监听，并把定位到的城市存入本地
 */
public class BaiDuLocation implements BDLocationListener {
	private static BaiDuLocation intance;
	private Context context;
	private LocationClient mLocClient;
	private OnLocationListener mListener;
	private OnLocationListener1 mListener1;

	private BaiDuLocation(Context context) {
		this.context = context;
		mLocClient = new LocationClient(context);
		// Results come back to this object's onReceiveLocation.
		mLocClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
	}

	/**
	 * 获取单例；监听每种只有一个，后设置的替换先前的
	 */
	public static BaiDuLocation getIntance(Context context) {
		if (intance == null) {
			// The application context keeps the long-lived singleton from holding on to the
			// caller's activity.
			intance = new BaiDuLocation(context.getApplicationContext());
		}
		return intance;
	}

	public void startLocation() {
		// A running client is asked for a new fix; a stopped one, which is the state after every
		// received result, is started instead.
		if (mLocClient.isStarted()) {
			mLocClient.requestLocation();
		} else {
			mLocClient.start();
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		// Stopping after every result makes each startLocation a one-shot request.
		mLocClient.stop();
		int type = location.getLocType();
		// 61 GPS, 66 离线, 161 网络定位成功；其它为定位失败，城市为空
		boolean isLocated = type == 61 || type == 66 || type == BDLocation.TypeNetWorkLocation;
		String province = isLocated ? text(location.getProvince()) : "";
		String city = isLocated ? text(location.getCity()) : "";
		// Example: "北京市" becomes "北京"; a name without the suffix is kept as is.
		if (city.endsWith("市"))
			city = city.substring(0, city.length() - 1);
		String country = isLocated ? text(location.getDistrict()) : "";
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		// Only a nonempty city overwrites the saved one, so a failed fix leaves the previous city
		// stored.
		if (city.length() > 0)
			saveCity(city);
		if (mListener != null)
			mListener.getProvince(province, city, lat, lng);
		if (mListener1 != null)
			mListener1.getLocation(province, city, country, lat, lng, isLocated);
	}

	/** 本地只保留最近定位到的城市 */
	private void saveCity(String city) {
		LocationCityManageLogic manager = LocationCityManageLogic.getInstance(context);
		LocationCityInfo info = new LocationCityInfo();
		info.setName(city);
		List<LocationCityInfo> list = new ArrayList<LocationCityInfo>();
		list.add(info);
		// Existing areas are removed first so the stored list holds just this city.
		manager.removeLocalAreas();
		manager.saveCityToLocal(list);
	}

	/**
	 * Turns null address fields into empty strings so endsWith and length never see null.
	 */
	private static String text(String s) {
		return s == null ? "" : s;
	}

	public void setOnLocResultListener(OnLocationListener listener) {
		mListener = listener;
	}

	public void setOnLocResultListener1(OnLocationListener1 listener) {
		mListener1 = listener;
	}

	public interface OnLocationListener {
		void getProvince(String province, String city, double lat, double lng);
	}

	public interface OnLocationListener1 {
		void getLocation(String province, String city, String country, double lat, double lng, boolean isLocated);
	}
}
