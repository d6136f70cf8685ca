// Stand-in for SoulPermission (not served by any registry): a list of permission names to check together.
package com.qw.soul.permission.bean;

public class Permissions {
	private final String[] names;

	private Permissions(String[] names) {
		this.names = names;
	}

	public static Permissions build(String... permissions) {
		return new Permissions(permissions);
	}

	public String[] getPermissionsString() {
		return names;
	}
}
