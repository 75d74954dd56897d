/*
 * Wraps android.util.Log behind ILogger and forwards each call only when the stored level is at or
 * below that call's level. Levels use the Log constants plus DEV and OFF above them. The start
 * level is DEV, and setLogLevel keeps it at DEV or OFF. So of the writing methods, only dev, which
 * writes at error priority, and the unfiltered println produce output.
 */
package at.privatra.sdk.core

import android.util.Log

class Logger : ILogger {
    private var logLevel = DEV

    override fun d(tag: String?, msg: String?): Int {
        // At the default DEV of 8, this test against DEBUG at 3 fails, so nothing is written and 0
        // is returned.
        return if (logLevel <= DEBUG) Log.d(tag, msg!!) else 0
    }

    override fun d(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (logLevel <= DEBUG) Log.d(tag, msg, tr) else 0
    }

    override fun dev(tag: String?, msg: String?): Int {
        // dev passes at DEV, 8, and is skipped only at OFF, 9; it logs through Log.e.
        return if (logLevel <= DEV) Log.e(tag, msg!!) else 0
    }

    override fun dev(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (logLevel <= DEV) Log.e(tag, msg, tr) else 0
    }

    override fun e(tag: String?, msg: String?): Int {
        return if (logLevel <= ERROR) Log.e(tag, msg!!) else 0
    }

    override fun e(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (logLevel <= ERROR) Log.e(tag, msg, tr) else 0
    }

    override fun getStackTraceString(tr: Throwable?): String? {
        return Log.getStackTraceString(tr)
    }

    override fun i(tag: String?, msg: String?): Int {
        return if (logLevel <= INFO) Log.i(tag, msg!!) else 0
    }

    override fun i(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (logLevel <= INFO) Log.i(tag, msg, tr) else 0
    }

    override fun isLoggable(level: Int): Boolean {
        // True when level is at or above the stored level; by default isLoggable(DEV) is true and
        // isLoggable(ERROR) is false.
        return logLevel <= level
    }

    override fun isLoggable(tag: String?, level: Int): Boolean {
        return Log.isLoggable(tag, level)
    }

    override fun println(priority: Int, tag: String?, msg: String?): Int {
        return Log.println(priority, tag, msg!!)
    }

    fun setLogLevel(logLevel: Int) {
        // Any value other than OFF, including VERBOSE or ERROR, becomes DEV.
        this.logLevel = when (logLevel) {
            OFF -> OFF
            else -> DEV
        }
    }

    override fun v(tag: String?, msg: String?): Int {
        return if (logLevel <= VERBOSE) Log.v(tag, msg!!) else 0
    }

    override fun v(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (logLevel <= VERBOSE) Log.v(tag, msg, tr) else 0
    }

    override fun w(tag: String?, msg: String?): Int {
        return if (logLevel <= WARN) Log.w(tag, msg!!) else 0
    }

    override fun w(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (logLevel <= WARN) Log.w(tag, msg, tr) else 0
    }

    override fun w(tag: String?, tr: Throwable?): Int {
        return if (logLevel <= WARN) Log.w(tag, tr) else 0
    }

    override fun wtf(tag: String?, msg: String?): Int {
        return if (logLevel <= ASSERT) Log.wtf(tag, msg) else 0
    }

    override fun wtf(tag: String?, msg: String?, tr: Throwable?): Int {
        return if (logLevel <= ASSERT) Log.wtf(tag, msg, tr) else 0
    }

    override fun wtf(tag: String?, tr: Throwable?): Int {
        return if (logLevel <= ASSERT) Log.wtf(tag, tr!!) else 0
    }

    companion object {
        const val VERBOSE = Log.VERBOSE
        const val DEBUG = Log.DEBUG
        const val INFO = Log.INFO
        const val WARN = Log.WARN
        const val WTF = Log.ASSERT
        const val ERROR = Log.ERROR
        /**
         * Log.ERROR is 6, so DEV is 8, one above ASSERT at 7, and OFF is 9, above every other
         * level.
         */
        const val DEV = ERROR + 2
        const val ASSERT = WTF
        const val OFF = DEV + 1
    }
}
