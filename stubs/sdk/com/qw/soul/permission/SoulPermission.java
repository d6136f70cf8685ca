// Stand-in for SoulPermission (not served by any registry): checks each permission against the Application context and reports the real answer.
package com.qw.soul.permission;

import android.app.Application;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class SoulPermission {
	private static final SoulPermission instance = new SoulPermission();
	private Application app;

	public static void init(Application application) {
		instance.app = application;
	}

	public static SoulPermission getInstance() {
		if (instance.app == null)
			throw new IllegalStateException("SoulPermission.init(Application) not called");
		return instance;
	}

	private Permission check(String name) {
		return new Permission(name, app.checkSelfPermission(name));
	}

	/**
	 * Never asks the user: a permission not yet granted goes straight to the denied callback,
	 * whereas SoulPermission first requests it at runtime.
	 */
	public void checkAndRequestPermission(String permission, CheckRequestPermissionListener listener) {
		Permission p = check(permission);
		if (p.isGranted()) listener.onPermissionOk(p);
		else listener.onPermissionDenied(p);
	}

	public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
		List<Permission> all = new ArrayList<Permission>(), refused = new ArrayList<Permission>();
		for (String name : permissions.getPermissionsString()) {
			Permission p = check(name);
			all.add(p);
			if (!p.isGranted()) refused.add(p);
		}
		if (refused.isEmpty()) listener.onAllPermissionOk(all.toArray(new Permission[0]));
		else listener.onPermissionDenied(refused.toArray(new Permission[0]));
	}
}
