/*
 * A Timber tree that drops every message, since isLoggable returns false for any tag and priority,
 * so log never forwards.
 */
package at.privatra.sdk.bluecodesdk.utils.timber

import timber.log.Timber

 class TimberDebugTree: Timber.DebugTree() {

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return false
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (isLoggable(tag, priority)) {
            super.log(priority, tag, message, t)
        }
    }
}
