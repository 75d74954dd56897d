/*
 * Turns callback-style token calls into suspending calls, and runs suspend work while a shared
 * progress flag is raised. runWithProgress starts two children in the receiver scope, a flag
 * holder and the work itself, and cancels both once a result or failure arrives.
 */
package at.privatra.sdk.bluecodesdk.utils.coroutines

import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun <T> awaitCallback(block: (callback: BCTokenManager.BCTokenResultCallback<T>) -> Unit): T {
    return suspendCancellableCoroutine { cont ->
        block(object : BCTokenManager.BCTokenResultCallback<T> {
            override fun onError(exception: BCTokenException) {
                // A BCTokenException reported by the callback is rethrown from the suspended
                // awaitCallback call.
                cont.resumeWithException(exception)
            }

            override fun onResult(result: T) {
                cont.resume(result)
            }
        })
    }
}

suspend fun <T> CoroutineScope.runWithProgress(progress: MutableStateFlow<Boolean>?, timeout: Long = -1, delay: Long = 1000, block: suspend () -> T): T {
    // Keeps the progress flag set until this job is cancelled
    val progressJob = this.launch {
        try {
            progress?.value = true
            // Joining its own Job suspends until cancellation, because a job cannot complete while
            // its body is still running; finally then lowers the flag.
            this.coroutineContext[Job]!!.join()
        } finally {
            progress?.value = false
        }
    }

    val deferred = async { block() }
    return try {
        // A timeout of zero or below means no limit; otherwise a slow block ends in
        // TimeoutCancellationException.
        if (timeout > 0) withTimeout(timeout) { deferred.await() } else deferred.await()
    } finally {
        progressJob.cancel()
        deferred.cancel()
    }
}
