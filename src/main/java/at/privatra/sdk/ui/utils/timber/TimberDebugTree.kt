/*
 * A Timber debug tree that passes each message through isLoggable before handing it to the
 * standard debug output.
 */
package at.privatra.sdk.ui.utils.timber

import timber.log.Timber

class TimberDebugTree : Timber.DebugTree() {
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        // Rejects every tag and priority, so log forwards nothing.
        return false
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (isLoggable(tag, priority)) {
            super.log(priority, tag, message, t)
        }
    }
}
