// Stand-in for the Baidu map SDK (not served by any registry): receives a district outline.
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
	void onGetDistrictResult(DistrictResult result);
}
