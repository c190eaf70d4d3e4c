package com.obrovex.utils;

import android.util.Log;

import com.obrovex.mainApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The program's log: each message goes to Android's log and is added to a log file in the app's
 * files folder, which the user can send (command_send_log).
 */
public class MainLog {
	private static final String LOG_FILE = "log.txt";

	/**
	 * The log file, or null before the application has a context.
	 */
	public static File getLogFile() {
		if (mainApp.main_context == null) return null;
		return new File(mainApp.main_context.getFilesDir(), LOG_FILE);
	}

	public static synchronized void logMessage(String tag, String msg, boolean isError) {
		if (isError) Log.e(tag, msg); else Log.i(tag, msg);

		File f = getLogFile();
		if (f == null) return;
		// the file starts again once it passes 256 KB
		if (f.length() > 256 * 1024) f.delete();
		try (FileWriter w = new FileWriter(f, true)) {
			w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()) +
					(isError ? " E " : " I ") + tag + ": " + msg + "\n");
		} catch (IOException e) {
			Log.e("MainLog", "can't write " + f.getAbsolutePath(), e);
		}
	}
}
