package at.privatra.sdk.network

import at.privatra.sdk.core.ILogger

/**
 * Every method dereferences logger with !!, so setLogger must be given a non-null ILogger before
 * the first log call, or that call throws NullPointerException.
 */
internal object BCLog {
    private var logger: ILogger? = null

    fun dev(tag: String?, msg: String?) = logger!!.dev(tag, msg)
    fun v(tag: String?, msg: String?) = logger!!.v(tag, msg)
    fun d(tag: String?, msg: String?) = logger!!.d(tag, msg)
    fun i(tag: String?, msg: String?) = logger!!.i(tag, msg)
    fun w(tag: String?, msg: String?) = logger!!.w(tag, msg)
    fun e(tag: String?, msg: String?) = logger!!.e(tag, msg)
    fun wtf(tag: String?, msg: String?) = logger!!.wtf(tag, msg)
    fun dev(tag: String?, msg: String?, throwable: Throwable?) = logger!!.dev(tag, msg, throwable)
    fun v(tag: String?, msg: String?, throwable: Throwable?) = logger!!.v(tag, msg, throwable)
    fun d(tag: String?, msg: String?, throwable: Throwable?) = logger!!.d(tag, msg, throwable)
    fun i(tag: String?, msg: String?, throwable: Throwable?) = logger!!.i(tag, msg, throwable)
    fun w(tag: String?, msg: String?, throwable: Throwable?) = logger!!.w(tag, msg, throwable)
    fun e(tag: String?, msg: String?, throwable: Throwable?) = logger!!.e(tag, msg, throwable)
    fun wtf(tag: String?, msg: String?, throwable: Throwable?) = logger!!.wtf(tag, msg, throwable)
    fun w(tag: String?, throwable: Throwable?) = logger!!.w(tag, throwable)
    fun wtf(tag: String?, throwable: Throwable?) = logger!!.wtf(tag, throwable)
    fun println(priority: Int, tag: String?, msg: String?) = logger!!.println(priority, tag, msg)
    fun isLoggable(level: Int) = logger!!.isLoggable(level)

    /**
     * Passing null makes every later log call throw until a logger is set again.
     */
    fun setLogger(logger: ILogger?) {
        this.logger = logger
    }
}
