/*
 * Adapts fingerprint unlock callbacks to a suspended caller, resuming its continuation with the
 * unlock result, with null on cancellation, or with the reported exception.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenFingerprintException
import at.privatra.sdk.token.BCTokenManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class UnlockWithBiometricsCallback(private val continuation: CancellableContinuation<Boolean?>): BCTokenManager.BCTokenFingerprintCallback {

    override fun onAuthenticationSucceeded() {
        // Don't return any result. Fingerprint authentication only works with onUnlockResult.
    }

    /**
     * Null signals cancellation, which differs from false, the value used when the unlock itself
     * fails.
     */
    override fun onAuthenticationCancelled() {
        if (continuation.isActive) continuation.resume(null)
    }
    override fun onAuthenticationFailed(exception: BCTokenFingerprintException) {
        // Don't return any result. Fingerprint authentication only works with onUnlockResult.
    }

    /**
     * The isActive checks let only the first final callback take effect, because resuming a
     * continuation that has already resumed would throw.
     */
    override fun onAuthenticationError(exception: BCTokenFingerprintException) {
        if (continuation.isActive) continuation.resumeWithException(exception)
    }

    override fun onUnlockResult(success: Boolean) {
        if (continuation.isActive) continuation.resume(success)
    }

    /**
     * Token errors during unlock reach the caller as an exception, the same way fingerprint errors
     * do.
     */
    override fun onUnlockError(exception: BCTokenException) {
        if (continuation.isActive) continuation.resumeWithException(exception)
    }
}
