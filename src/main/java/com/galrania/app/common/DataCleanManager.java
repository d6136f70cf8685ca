package com.galrania.app.common;

import java.io.File;
import java.math.BigDecimal;

/**
 * Sizes and clears cache folders.
 */
public class DataCleanManager {

	public static long getFolderSize(File file) {
		// listFiles() is null for a plain file or a missing or unreadable path. Those count as
		// their own length or as 0.
		File[] files = file.listFiles();
		if (files == null)
			return file.isFile() ? file.length() : 0;
		long size = 0;
		for (File f : files)
			size += getFolderSize(f);
		return size;
	}

	/**
	 * Size as text, e.g. "512Byte", "1.50KB", "2.00MB".
	 */
	public static String getFormatSize(double size) {
		String[] units = { "Byte", "KB", "MB", "GB", "TB" };
		int i = 0;
		while (size >= 1024 && i < units.length - 1) {
			size /= 1024;
			i++;
		}
		// Below 1024 the fraction is cut off, so 1023.9 gives "1023Byte". Above that, 1536 gives
		// "1.50KB". The loop stops at TB.
		if (i == 0)
			return (long) size + units[0];
		return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
	}

	/**
	 * Deletes everything under the path; the path itself too when deleteThisPath.
	 */
	public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
		if (filePath == null || filePath.length() == 0)
			return;
		File file = new File(filePath);
		File[] files = file.listFiles();
		if (files != null)
			for (File f : files)
				deleteFolderFile(f.getAbsolutePath(), true);
		if (deleteThisPath)
			file.delete();
	}

	/**
	 * Deletes the files lying directly in the folder.
	 */
	public static void cleanCustomCache(String filePath) {
		// Subfolders and their contents are kept.
		File[] files = new File(filePath).listFiles();
		if (files != null)
			for (File f : files)
				if (f.isFile())
					f.delete();
	}
}
