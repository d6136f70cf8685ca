// Stand-in for the Baidu map SDK (not served by any registry): address found for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	public static class AddressComponent {
		public String province, city, district;
	}

	private final AddressComponent detail = new AddressComponent();
	private String address;

	public String getAddress() { return address; }
	public AddressComponent getAddressDetail() { return detail; }

	ReverseGeoCodeResult(String province, String city, String district, String address) {
		detail.province = province;
		detail.city = city;
		detail.district = district;
		this.address = address;
	}

	ReverseGeoCodeResult() {
		error = ERRORNO.RESULT_NOT_FOUND;
	}
}
