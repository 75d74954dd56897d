/*
 * Logs at debug and error level under one tag that is fixed when the instance is made; log and
 * debug write the same way.
 */
package de.zalrinia.xrandroid.logger;

import android.util.Log;

/**
 * A logger tagged with the simple name of the object it logs for.
 */
public final class AppLogger {

    private final String tag;

    private AppLogger(String tag) {
        this.tag = tag;
    }

    public static AppLogger forObject(Object owner) {
        // owner must not be null, and the tag follows its runtime class, not the declared type.
        return new AppLogger(owner.getClass().getSimpleName());
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void log(String message) {
        log(tag, message);
    }

    public void debug(String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void e(String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }
}
