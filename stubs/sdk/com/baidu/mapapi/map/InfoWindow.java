// Stand-in for the Baidu map SDK (not served by any registry): a view shown over a point; BaiduMap adds it to the MapView and its click goes to the listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	final BitmapDescriptor bitmap;
	final OnInfoWindowClickListener listener;

	/**
	 * Position and yOffset are ignored here.
	 */
	public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
		this.bitmap = bitmap;
		this.listener = listener;
	}
}
