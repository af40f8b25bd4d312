package logging;

import android.util.Log;

/**
 * The app's logger. Every call writes one line to Android's log under the given tag, at the level
 * that its name says; the several names of one level are the names the callers use.
 */
public final class AppLogger {

    private AppLogger() {
    }

    private static void write(int priority, String tag, String message) {
        // Android's log refuses a null message, and a null tag reads badly: both get a plain text.
        Log.println(priority, tag == null ? "" : tag, message == null ? "null" : message);
    }

    public static void verbose(String tag, String message) {
        write(Log.VERBOSE, tag, message);
    }

    public static void d(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void debug(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void log(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void logDebug(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void logDebugString(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void logValue(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void logMessage(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void i(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void info(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void logInfo(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void event(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void w(String tag, String message) {
        write(Log.WARN, tag, message);
    }

    public static void warn(String tag, String message) {
        write(Log.WARN, tag, message);
    }

    public static void logWarning(String tag, String message) {
        write(Log.WARN, tag, message);
    }

    public static void e(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    public static void error(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    public static void logError(String tag, String message) {
        write(Log.ERROR, tag, message);
    }
}
