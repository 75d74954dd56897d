/*
 * Wraps payment approval for the stored id and optional token as a function that takes a callback,
 * which ApprovePaymentCoroutine hands to awaitCallback; the Boolean outcome arrives only through
 * the callback.
 */
package at.privatra.sdk.ui.business.card

import at.privatra.sdk.token.BCTokenManager.BCTokenResultCallback

internal class ApprovePaymentAction(
    private val repository: CardRepositoryImpl,
    private val id: Long,
    private val token: String?
) : (BCTokenResultCallback<Boolean>) -> Unit {

    override fun invoke(
        p1: BCTokenResultCallback<Boolean>
    ) = approvePayment(p1)

    /**
     * A null token is passed on to the token manager unchanged, together with the fixed 0
     * argument.
     */
    fun approvePayment(
        callback: BCTokenResultCallback<Boolean>
    ) = repository.tokenManager
        .approvePayment(
            id,
            token,
            0,
            callback
        )
}
