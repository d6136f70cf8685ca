// Stand-in for SoulPermission (not served by any registry): answer for a single permission.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionListener {
	void onPermissionOk(Permission permission);

	void onPermissionDenied(Permission permission);
}
