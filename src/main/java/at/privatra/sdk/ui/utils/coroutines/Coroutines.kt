/*
 * Coroutine helpers for SDK calls. awaitCallback turns a token-manager callback registration into
 * a suspend call. runWithProgress runs a task in a given scope, sends true to an optional progress
 * subject while waiting, and sends false once the wait ends.
 */
package at.privatra.sdk.ui.utils.coroutines

import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import h7.b_2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * The register lambda receives the callback, and the coroutine stays suspended until onResult
 * resumes it with the value or onError throws the BCTokenException.
 */
suspend fun <T> awaitCallback(register: (BCTokenManager.BCTokenResultCallback<T>) -> Unit): T {
    return suspendCancellableCoroutine { cont ->
        register(
            object : BCTokenManager.BCTokenResultCallback<T> {
                override fun onResult(result: T) {
                    cont.resume(result)
                }

                override fun onError(error: BCTokenException) {
                    cont.resumeWithException(error)
                }
            }
        )
    }
}

suspend fun <T> runWithProgress(
    coroutineScope: CoroutineScope,
    progressSubject: b_2<Boolean>?,
    timeoutMs: Long = -1L,
    diff: Long = 1000L,
    task: suspend () -> T
): T {
    // Keeps the progress indicator shown until this job is cancelled
    val progressJob = coroutineScope.launch {
        try {
            progressSubject?.accept(true)
            // Joining its own Job cannot complete while this body is suspended, so it waits until
            // cancelled. The cancellation then lands in the catch, which sends false and rethrows.
            coroutineContext[Job]!!.join()
        } catch (e: Throwable) {
            progressSubject?.accept(false)
            throw e
        }
        progressSubject?.accept(false)
    }

    val job = coroutineScope.async { task() }
    val result = try {
        // Example: with the default of -1 the await has no limit. With 5000, withTimeout throws
        // TimeoutCancellationException after five seconds.
        if (timeoutMs > 0) withTimeout(timeoutMs) { job.await() } else job.await()
    } finally {
        // The indicator is cleared once the wait ends, with a result or an exception.
        progressJob.cancel()
    }

    return result
}
