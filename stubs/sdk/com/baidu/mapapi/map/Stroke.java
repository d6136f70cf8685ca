// Stand-in for the Baidu map SDK (not served by any registry): an outline width and colour.
package com.baidu.mapapi.map;

public class Stroke {
	public final int strokeWidth, color;

	public Stroke(int strokeWidth, int color) {
		this.strokeWidth = strokeWidth;
		this.color = color;
	}
}
