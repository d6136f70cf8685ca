// Stand-in for the Baidu location SDK (not served by any registry): location options, kept but not needed by the fixed fix.
package com.baidu.location;

public class LocationClientOption {
	public boolean openGps, isNeedAddress;
	public String coorType = "gcj02";
	public int scanSpan;

	public void setOpenGps(boolean openGps) { this.openGps = openGps; }
	public void setCoorType(String coorType) { this.coorType = coorType; }
	public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
	public void setIsNeedAddress(boolean isNeedAddress) { this.isNeedAddress = isNeedAddress; }
}
