// Stand-in for the Baidu map SDK (not served by any registry): a plain FrameLayout holding a child view per marker and the info window; a long press picks the map centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				return map.longClick();
			}
		});
	}

	public BaiduMap getMap() { return map; }
	/**
	 * Empty; the real view drives map rendering and release.
	 */
	public void onPause() {}
	public void onResume() {}
	public void onDestroy() {}
}
