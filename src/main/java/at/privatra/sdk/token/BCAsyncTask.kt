/*
 * Runs a block off the calling thread and reports its outcome to a token result callback: the
 * return value goes to onResult, while a thrown exception is logged and replaced by a
 * BCTokenInternalException passed to onError.
 */
package at.privatra.sdk.token

import at.privatra.sdk.network.BCLog
import at.privatra.sdk.core.BCBackgroundTask

fun <T> BCTokenManager.BCTokenResultCallback<T>.request(block: () -> T) {
    val backgroundTask = object: BCBackgroundTask<Void, Void, T>() {
        override fun handleBackground(vararg params: Void?): T = block()
        override fun handleError(exception: Exception) {
            BCLog.e("BCTokenManager - Failed to request " + this::class.java.name, exception.message)
            // Callers never receive the original exception; only its message survives, in the log
            // line above.
            this@request.onError(BCTokenInternalException())
        }
        override fun handleResult(result: T?) {
            this@request.onResult(result as T)
        }

    }
    backgroundTask.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
}
