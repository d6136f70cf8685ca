// Stand-in for the Baidu map SDK (not served by any registry): an icon given as a drawable id or a view.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
	final int resId;
	final View view;

	BitmapDescriptor(int resId, View view) {
		this.resId = resId;
		this.view = view;
	}

	/**
	 * Empty; the real one frees the bitmap.
	 */
	public void recycle() {}
}
