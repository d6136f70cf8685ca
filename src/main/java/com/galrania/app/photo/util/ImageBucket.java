/*
 * Holds one named group of image items together with a count.
 */
package com.galrania.app.photo.util;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
