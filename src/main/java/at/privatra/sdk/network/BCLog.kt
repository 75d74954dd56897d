/*
 * Forwards every logging call of the network package to one ILogger installed through setLogger,
 * so log output goes wherever the host supplies it.
 */
package at.privatra.sdk.network

import at.privatra.sdk.core.ILogger

internal object BCLog {
    /**
     * Starts as null, and every forwarding method dereferences it with !!, so any log call made
     * before setLogger receives a non-null logger throws NullPointerException.
     */
    private var logger: ILogger? = null

    @JvmStatic fun dev(tag: String?, msg: String?) = logger!!.dev(tag, msg)
    @JvmStatic fun v(tag: String?, msg: String?) = logger!!.v(tag, msg)
    @JvmStatic fun d(tag: String?, msg: String?) = logger!!.d(tag, msg)
    @JvmStatic fun i(tag: String?, msg: String?) = logger!!.i(tag, msg)
    @JvmStatic fun w(tag: String?, msg: String?) = logger!!.w(tag, msg)
    @JvmStatic fun e(tag: String?, msg: String?) = logger!!.e(tag, msg)
    @JvmStatic fun wtf(tag: String?, msg: String?) = logger!!.wtf(tag, msg)
    @JvmStatic fun dev(tag: String?, msg: String?, throwable: Throwable?) = logger!!.dev(tag, msg, throwable)
    @JvmStatic fun v(tag: String?, msg: String?, throwable: Throwable?) = logger!!.v(tag, msg, throwable)
    @JvmStatic fun d(tag: String?, msg: String?, throwable: Throwable?) = logger!!.d(tag, msg, throwable)
    @JvmStatic fun i(tag: String?, msg: String?, throwable: Throwable?) = logger!!.i(tag, msg, throwable)
    @JvmStatic fun w(tag: String?, msg: String?, throwable: Throwable?) = logger!!.w(tag, msg, throwable)
    @JvmStatic fun e(tag: String?, msg: String?, throwable: Throwable?) = logger!!.e(tag, msg, throwable)
    @JvmStatic fun wtf(tag: String?, msg: String?, throwable: Throwable?) = logger!!.wtf(tag, msg, throwable)
    @JvmStatic fun w(tag: String?, throwable: Throwable?) = logger!!.w(tag, throwable)
    @JvmStatic fun wtf(tag: String?, throwable: Throwable?) = logger!!.wtf(tag, throwable)
    @JvmStatic fun println(priority: Int, tag: String?, msg: String?) = logger!!.println(priority, tag, msg)
    @JvmStatic fun isLoggable(level: Int) = logger!!.isLoggable(level)

    /**
     * Replaces the logger for all later calls; passing null makes every later log call fail.
     */
    @JvmStatic fun setLogger(logger: ILogger?) {
        this.logger = logger
    }
}
