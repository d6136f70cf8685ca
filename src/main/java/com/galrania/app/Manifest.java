/*
 * Holds the name of the app's custom JPush message permission.
 */
package com.galrania.app;

public final class Manifest {
	
	/*声明自定义权限*/
	public static final class permission {
		public static final String JPUSH_MESSAGE =
			    "com.galrania.app.permission.JPUSH_MESSAGE";
	}
	
}
