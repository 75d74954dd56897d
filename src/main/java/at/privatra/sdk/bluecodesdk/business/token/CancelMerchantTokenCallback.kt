/*
 * Resumes a caller suspended on merchant-token cancellation: onResult hands the Boolean back as
 * the call's value, and onError makes the suspended call throw the BCTokenException it received.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class CancelMerchantTokenCallback(private val continuation: CancellableContinuation<Boolean>) :
    BCTokenManager.BCTokenResultCallback<Boolean> {
    override fun onError(exception: BCTokenException) {
        continuation.resumeWithException(exception)
    }

    override fun onResult(result: Boolean) {
        continuation.resume(result, null)
    }
}
