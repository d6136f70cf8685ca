package com.galrania.app.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class PhotoUtils {

	/**
	 * Camera intent that saves the shot as fileName in dir, or in the app's image folder when dir
	 * is empty.
	 */
	public static Intent takePhoto(String dir, String fileName) {
		File folder = new File(TextUtils.isEmpty(dir) ? FileUtils.PATH_SDROOT + File.separator
				+ "GalraNia/image/" : dir);
		// Created ahead of time so the target folder exists.
		folder.mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT, read the picture from this file rather than from the result's data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(folder, fileName)));
		return intent;
	}

	/**
	 * Gallery intent; the picked picture comes back as the result's data Uri.
	 */
	public static Intent pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}
}
