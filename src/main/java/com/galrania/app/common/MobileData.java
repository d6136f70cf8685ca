/*
 * Process-wide holder for the current UserInfo, which is persisted through FileUtils to a
 * user.Data file in the app folder under the storage root. getInstance() creates the single
 * instance on first use and loads the saved user once. saveUserData() writes the current user back
 * to that file. release() drops the instance, so the next getInstance() builds a new one and
 * reloads from the file.
 */
package com.galrania.app.common;

import android.content.Context;

import com.galrania.app.bean.UserInfo;
import com.galrania.app.framework.BusinessBean;
import com.galrania.app.utils.FileUtils;

import java.io.File;

public class MobileData extends BusinessBean {

	private static final long serialVersionUID = -315904318204638860L;

	/**
	 * 应用数据路径
	 */
	public static final String PATH_APPLICATION = FileUtils.PATH_SDROOT
			+ File.separator + "GalraNia/";

	public static final String FILENAME_USER = PATH_APPLICATION + File.separator + "user" + ".Data";

	private static MobileData instance = null;

	public static final String PATH_IMAGE = "GalraNia/image/";

	private UserInfo userInfo = new UserInfo();


	public UserInfo getUserInfo() {
		if (userInfo == null) {
			loadUserData();
		}
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}


	public static MobileData getInstance() {
		if (instance == null) {
			instance = new MobileData();
			instance.loadUserData();
		}
		return instance;
	}

	public void clearData(Context context) {
        System.gc();
	}

	public void release() {
		instance = null;
	}

	public boolean saveUserData() {
		return FileUtils.saveBean(userInfo, FILENAME_USER);
	}

	/**
	 * Keeps the current userInfo when the file yields null or loading throws, so a missing file
	 * leaves the default empty UserInfo in place.
	 */
	public void loadUserData() {
		try {
			UserInfo user = (UserInfo) FileUtils.loadBean(FILENAME_USER);
			if (user != null)
				setUserInfo(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
