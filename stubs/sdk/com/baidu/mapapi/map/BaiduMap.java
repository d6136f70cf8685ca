// Stand-in for the Baidu map SDK (not served by any registry): keeps the map centre, overlays and listeners; each marker is an ImageView in the MapView (tag = the Marker) whose click goes to OnMarkerClickListener.
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Each marker becomes an ImageView child of the MapView that pays no heed to the marker's
 * position, whereas the Baidu SDK draws markers at their coordinates.
 */
public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	private final MapView view;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private LatLng target = new LatLng(39.915, 116.404);
	private float zoom = 12f;
	private OnMarkerClickListener markerListener;
	private OnMapLongClickListener longClickListener;
	private View infoView;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay o = options.newOverlay(this);
		overlays.add(o);
		if (o instanceof Marker) {
			final Marker m = (Marker) o;
			ImageView iv = new ImageView(view.getContext());
			if (m.icon != null && m.icon.resId != 0) iv.setImageResource(m.icon.resId);
			iv.setTag(m);
			iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (markerListener != null) markerListener.onMarkerClick(m);
				}
			});
			m.view = iv;
			view.addView(iv);
		}
		return o;
	}

	void removeOverlay(Overlay o) {
		overlays.remove(o);
		if (o instanceof Marker) view.removeView(((Marker) o).view);
	}

	public void clear() {
		for (Overlay o : new ArrayList<Overlay>(overlays)) removeOverlay(o);
		hideInfoWindow();
	}

	public void showInfoWindow(final InfoWindow w) {
		hideInfoWindow();
		infoView = w.bitmap.view;
		if (infoView == null) return;
		infoView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (w.listener != null) w.listener.onInfoWindowClick();
			}
		});
		view.addView(infoView);
	}

	public void hideInfoWindow() {
		if (infoView != null) view.removeView(infoView);
		infoView = null;
	}

	public void setMapStatus(MapStatusUpdate u) {
		if (u.target != null) target = u.target;
		if (u.zoom > 0) zoom = u.zoom;
	}

	public void animateMapStatus(MapStatusUpdate u) { setMapStatus(u); }
	public void setOnMarkerClickListener(OnMarkerClickListener l) { markerListener = l; }
	public void setOnMapLongClickListener(OnMapLongClickListener l) { longClickListener = l; }
	public void setMyLocationEnabled(boolean enabled) {}
	public void setMyLocationData(MyLocationData data) {}

	/**
	 * A long press reports the current map centre, not the pressed point as in the Baidu SDK.
	 */
	boolean longClick() {
		if (longClickListener == null) return false;
		longClickListener.onMapLongClick(target);
		return true;
	}
}
