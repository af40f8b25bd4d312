/*
 * Appends one line of text per DownloadTrace to a single log file and can delete that file. The
 * path is built once, when the class loads, from a folder string returned by
 * FrameworkUtil.createNewFolder with "log.txt" appended. Each call to writeLog opens the file in
 * append mode, writes the line and closes the file again.
 */
package com.mivavik.framework.logger;

import com.mivavik.framework.utils.FrameworkUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import android.util.Log;
import trace.DownloadTrace;

public final class ARCLoggerFile {
	private static final String TAG = ARCLoggerFile.class.getSimpleName();
	/**
	 * Fixed for the life of the process, so both methods always act on the same file.
	 */
	private final static String logFilePath;

	static {
		logFilePath = FrameworkUtil.createNewFolder("ProjectsDB",
				FrameworkUtil.getProjectApplication())
				+ "log.txt";
	}

	public static void deleteLogFile() {
		File logFile = new File(logFilePath);
		// File.delete returns false when there is no file to delete, so this works before the
		// first write. The result is only logged.
		boolean isLogFileDeleted = logFile.delete();
		Log.d(TAG, "log file deleted :" + isLogFileDeleted);
	}

	/**
	 * Appends job.toString() and a line break. A missing file is created first. If that creation
	 * throws, the error is printed and the append is still tried, because FileWriter in append
	 * mode also creates the file.
	 */
	public static void writeLog(DownloadTrace job) {
		File logFile = new File(logFilePath);
		if (!logFile.exists()) {
			try {
				boolean isLogFileCreated = logFile.createNewFile();
				Log.d(TAG, "Log file " + logFile.getName()+" created " + isLogFileCreated);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// BufferedWriter for performance, true to set append to file flag
			BufferedWriter buf = new BufferedWriter(new FileWriter(logFile,
					true));
			buf.append(job.toString());
			buf.newLine();
			buf.close();
			Log.d(TAG, "Append "+job.toString()+ " to log file ");
		} catch (Exception e) {
			// Any write error ends here and is only logged, so callers never learn that the line
			// was lost.
			Log.d(TAG, e.getMessage());
		}
	}
}
