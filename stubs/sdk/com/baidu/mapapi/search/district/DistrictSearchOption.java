// Stand-in for the Baidu map SDK (not served by any registry): the city/district to outline.
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {
	String cityName, districtName;

	public DistrictSearchOption cityName(String cityName) { this.cityName = cityName; return this; }
	public DistrictSearchOption districtName(String districtName) { this.districtName = districtName; return this; }
}
