package com.galrania.app.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileUtils {

	/**
	 * Read once, when the class loads.
	 */
	public static final String PATH_SDROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * Writes the bean with Java serialization, creating missing folders; false when it fails.
	 */
	public static boolean saveBean(Serializable bean, String fileName) {
		try {
			File file = new File(fileName);
			// A file name without a folder has no parent, so this ends in false.
			file.getParentFile().mkdirs();
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try {
				out.writeObject(bean);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Reads a bean written by saveBean; null when the file is missing.
	 */
	public static Object loadBean(String fileName) throws Exception {
		// Other read failures, such as a class that has changed since saving, are thrown to the
		// caller.
		File file = new File(fileName);
		if (!file.exists())
			return null;
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
