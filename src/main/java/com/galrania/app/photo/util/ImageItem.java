package com.galrania.app.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * One picked picture: its file path and, once shown, a scaled-down bitmap of it.
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final int MAX_SIDE = 400;
	private String imagePath;
	/**
	 * Not serialized. After deserializing, getBitmap decodes it again from the path.
	 */
	private transient Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
		// Dropped so the next getBitmap decodes the new path.
		bitmap = null;
	}

	/** Decoded from imagePath on first use, at most MAX_SIDE pixels on its longer side. */
	public Bitmap getBitmap() {
		if (bitmap == null && imagePath != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			options.inSampleSize = 1;
			// Example: a 3000x2000 image gets sample size 8, about 375x250. An unreadable file
			// keeps size 1 and a null bitmap, and is retried on every call.
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE)
				options.inSampleSize *= 2;
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(imagePath, options);
		}
		return bitmap;
	}
}
