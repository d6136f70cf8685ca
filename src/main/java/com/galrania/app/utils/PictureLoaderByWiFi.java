/*
 * Loads an image URL into an ImageView with Picasso unless the device is off Wi-Fi and the
 * data-saving setting is on.
 */
package com.galrania.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galrania.app.R;
import com.squareup.picasso.Picasso;

public class PictureLoaderByWiFi {

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Reports not connected if the device gives no Wi-Fi network info.
		return wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
	}

	public static void loadNetPic(Context mContext, String pictureUrl, ImageView iv) {

		boolean isWifi = isWifiConnected(mContext);// 当前网络连接的是否有wifi
		// Read under key openState from store open; zero means data saving is off.
		int open = SPUtil.getIntData(mContext, "openState", "open");// 选择是否省流量模式

		// Off Wi-Fi with saving on, the view is left as it is, with neither the placeholder nor
		// the image set.
		if (!isWifi && open != 0) {
			// 没有连接wifi&&isopen != 0（开省流量模式）

		} else {
			// A null or empty URL shows default_item instead of calling Picasso.
			if (TextUtils.isEmpty(pictureUrl)) {
				iv.setImageResource(R.drawable.default_item);
			} else {
				Picasso.with(mContext).load(pictureUrl).into(iv);
			}
		}
	}
}
