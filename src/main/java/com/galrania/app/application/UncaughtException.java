/*
 * Process-wide crash logger kept as a single instance. init stores a Context, saves the current
 * default handler and installs this object in its place. On an uncaught exception it writes a log
 * file with the app version, the thread name and the stack trace, then passes the exception to the
 * saved handler.
 */
package com.galrania.app.application;

import android.content.Context;

import com.galrania.app.utils.FileUtils;
import com.galrania.app.utils.SystemMethod;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to GalraNia/crash/ on the storage root, then hands it on to the
 * handler that was there before.
 */
public class UncaughtException implements Thread.UncaughtExceptionHandler {

	/**
	 * Created lazily in the synchronized getInstance, so concurrent callers get the same object.
	 */
	private static UncaughtException instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	public static synchronized UncaughtException getInstance() {
		if (instance == null)
			instance = new UncaughtException();
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// This check stops a second init from saving this object as defaultHandler. Without it,
		// uncaughtException would call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The name has a resolution of one second. Two crashes within the same second get the same
		// file name, and FileWriter overwrites the earlier log.
		String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINESE).format(new Date());
		File dir = new File(FileUtils.PATH_SDROOT + File.separator + "GalraNia/crash/");
		// Any failure while creating the folder or writing is caught and printed, so the exception
		// still reaches the saved handler.
		try {
			dir.mkdirs();
			PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
			// The version line is written only when a Context has been set through init or
			// setContext.
			if (context != null)
				out.println("version: " + SystemMethod.getCurrentVersionName(context) + " ("
						+ SystemMethod.getCurrentVersionCode(context) + ")");
			out.println("thread: " + thread.getName());
			ex.printStackTrace(out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs after the log is closed, so the file is complete before the saved handler
		// runs. With no saved handler, nothing further is done here.
		if (defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
	}
}
