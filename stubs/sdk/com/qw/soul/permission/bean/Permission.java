// Stand-in for SoulPermission (not served by any registry): one permission and its grant result.
package com.qw.soul.permission.bean;

import android.content.pm.PackageManager;

public class Permission {
	public final String permissionName;
	public final int grantResult;

	public Permission(String permissionName, int grantResult) {
		this.permissionName = permissionName;
		this.grantResult = grantResult;
	}

	public boolean isGranted() {
		return grantResult == PackageManager.PERMISSION_GRANTED;
	}
}
