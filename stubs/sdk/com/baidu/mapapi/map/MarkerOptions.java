// Stand-in for the Baidu map SDK (not served by any registry): marker position and icon.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	public enum MarkerAnimateType { none, drop, grow }

	private LatLng position;
	private BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) { this.position = position; return this; }
	public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
	/**
	 * These three are ignored here, unlike the real SDK.
	 */
	public MarkerOptions zIndex(int zIndex) { return this; }
	public MarkerOptions draggable(boolean draggable) { return this; }
	public MarkerOptions animateType(MarkerAnimateType type) { return this; }

	@Override
	Overlay newOverlay(BaiduMap map) {
		return new Marker(map, position, icon);
	}
}
