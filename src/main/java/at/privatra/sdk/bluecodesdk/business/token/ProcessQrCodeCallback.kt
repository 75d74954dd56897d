/*
 * Connects a QR-code processing callback to a suspended coroutine: the BCTokenQRCodeResponse
 * resumes the caller as its value, while a BCTokenException is thrown at the suspension point. No
 * cancellation handler is passed on resume.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.BCTokenQRCodeResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class ProcessQrCodeCallback(private val continuation: CancellableContinuation<BCTokenQRCodeResponse>) :
    BCTokenManager.BCTokenResultCallback<BCTokenQRCodeResponse> {
    override fun onError(exception: BCTokenException) {
        continuation.resumeWithException(exception)
    }

    override fun onResult(result: BCTokenQRCodeResponse) {
        continuation.resume(result, null)
    }
}
