// Stand-in for the Baidu map SDK (not served by any registry): options that make an overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	Overlay newOverlay(BaiduMap map) {
		return new Overlay(map);
	}
}
