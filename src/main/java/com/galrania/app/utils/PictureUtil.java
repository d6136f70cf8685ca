package com.galrania.app.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

public class PictureUtil {

	private static final int MAX_SIDE = 800;

	/**
	 * Square crop of the picture; the cropped bitmap comes back in the result's "data" extra.
	 */
	public static Intent crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// Output is 200x200 px. With return-data the bitmap travels in the result extra, so it
		// must stay small.
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		return intent;
	}

	/**
	 * Scales the picture down and saves it over itself as JPEG; returns its path.
	 */
	public static String save(String path) {
		return compress(path, path);
	}

	/**
	 * Saves a scaled-down JPEG copy of the picture as newFileName in the app's image folder and
	 * returns the copy's path; the original stays.
	 */
	public static String save(String srcPath, String newFileName) {
		return compress(srcPath, FileUtils.PATH_SDROOT + File.separator + "GalraNia/image/" + newFileName);
	}

	private static String compress(String src, String dest) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, options);
		int side = Math.max(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		// Example: a longest side of 3264 px gives sample size 8, so 408 px.
		while (side / options.inSampleSize > MAX_SIDE)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(src, options);
		// An unreadable source writes nothing and still returns dest.
		if (bitmap == null)
			return dest;
		try {
			new File(dest).getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(dest);
			try {
				// Always written as JPEG, even when the source was another format and the name
				// says otherwise.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dest;
	}
}
