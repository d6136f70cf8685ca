// Stand-in for SoulPermission (not served by any registry): answer for several permissions.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionsListener {
	void onAllPermissionOk(Permission[] allPermissions);

	void onPermissionDenied(Permission[] refusedPermissions);
}
