// Stand-in for the Baidu map SDK (not served by any registry): makes map centre/zoom changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
	public static MapStatusUpdate zoomTo(float zoom) { return new MapStatusUpdate(null, zoom); }
	public static MapStatusUpdate newLatLng(LatLng target) { return new MapStatusUpdate(target, 0); }
	public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) { return new MapStatusUpdate(bounds.getCenter(), 0); }
}
