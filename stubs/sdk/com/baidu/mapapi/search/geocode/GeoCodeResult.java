// Stand-in for the Baidu map SDK (not served by any registry): answer of a forward geocode (never asked by the app).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
