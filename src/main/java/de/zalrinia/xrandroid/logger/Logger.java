/*
 * Offers static aliases over android.util.Log. log, d and debug write at debug level; i, info and
 * logMessage write at info; warn and warning write at warn; error, logError and logException write
 * at error. Each passes the message through String.valueOf, so a null message is logged as the
 * text null.
 */
package de.zalrinia.xrandroid.logger;

import android.util.Log;

/**
 * Static logging by tag, in the names the app calls it by.
 */
public final class Logger {

    private final String tag;

    /**
     * An instance for one tag (BaseService keeps one per service).
     */
    public Logger(String tag) {
        this.tag = tag;
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * This is the only debug alias that also takes a throwable, which Log prints with its stack
     * trace.
     */
    public static void d(String tag, String message, Throwable error) {
        Log.d(tag, String.valueOf(message), error);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logMessage(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logException(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }

    /**
     * Instances forward to the static forms with their own tag; only log, info and warn exist on
     * an instance.
     */
    public void log(String message) {
        log(tag, message);
    }

    public void info(String message) {
        info(tag, message);
    }

    public void warn(String message) {
        warn(tag, message);
    }
}
