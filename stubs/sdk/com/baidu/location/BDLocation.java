// Stand-in for the Baidu location SDK (not served by any registry): a fix taken from system properties location.province/city/district/lat/lng (default 上海市 黄浦区).
package com.baidu.location;

public class BDLocation {
	public static final int TypeNetWorkLocation = 161;
	private final String province = System.getProperty("location.province", "上海市");
	private final String city = System.getProperty("location.city", "上海市");
	private final String district = System.getProperty("location.district", "黄浦区");
	private final double lat = Double.parseDouble(System.getProperty("location.lat", "31.230416"));
	private final double lng = Double.parseDouble(System.getProperty("location.lng", "121.473701"));

	public int getLocType() { return TypeNetWorkLocation; }
	public String getProvince() { return province; }
	public String getCity() { return city; }
	public String getDistrict() { return district; }
	public String getAddrStr() { return province.equals(city) ? city + district : province + city + district; }
	public double getLatitude() { return lat; }
	public double getLongitude() { return lng; }
	public float getRadius() { return 40f; }
}
