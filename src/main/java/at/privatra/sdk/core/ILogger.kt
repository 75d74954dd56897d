/*
 * Mirrors the static methods of android.util.Log as instance methods, with Int results as Log's
 * own calls return them.
 */
package at.privatra.sdk.core

/**
 * Log sink behind BCLog; Logger is the implementation that writes to android.util.Log.
 */
interface ILogger {
    fun d(tag: String?, msg: String?): Int
    fun d(tag: String?, msg: String?, tr: Throwable?): Int
    /**
     * dev has no counterpart in android.util.Log, so what it does is up to the implementation.
     */
    fun dev(tag: String?, msg: String?): Int
    fun dev(tag: String?, msg: String?, tr: Throwable?): Int
    fun e(tag: String?, msg: String?): Int
    fun e(tag: String?, msg: String?, tr: Throwable?): Int
    fun getStackTraceString(tr: Throwable?): String?
    fun i(tag: String?, msg: String?): Int
    fun i(tag: String?, msg: String?, tr: Throwable?): Int
    /**
     * This tagless isLoggable also has no counterpart in android.util.Log, which only offers
     * isLoggable with a tag.
     */
    fun isLoggable(level: Int): Boolean
    fun isLoggable(tag: String?, level: Int): Boolean
    fun println(priority: Int, tag: String?, msg: String?): Int
    fun v(tag: String?, msg: String?): Int
    fun v(tag: String?, msg: String?, tr: Throwable?): Int
    fun w(tag: String?, msg: String?): Int
    fun w(tag: String?, msg: String?, tr: Throwable?): Int
    fun w(tag: String?, tr: Throwable?): Int
    fun wtf(tag: String?, msg: String?): Int
    fun wtf(tag: String?, msg: String?, tr: Throwable?): Int
    fun wtf(tag: String?, tr: Throwable?): Int
}
