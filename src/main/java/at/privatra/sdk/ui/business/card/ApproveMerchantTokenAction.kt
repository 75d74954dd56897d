/*
 * Wraps approval of the merchant token request for the stored id as a function that takes a
 * callback; the token manager reports the Boolean outcome through that callback.
 */
package at.privatra.sdk.ui.business.card

import at.privatra.sdk.token.BCTokenManager.BCTokenResultCallback

internal class ApproveMerchantTokenAction(
    private val repository: CardRepositoryImpl,
    private val id: Long
) : (BCTokenResultCallback<Boolean>) -> Unit {

    override fun invoke(
        p1: BCTokenResultCallback<Boolean>
    ) = approveMerchantToken(p1)

    fun approveMerchantToken(
        callback: BCTokenResultCallback<Boolean>
    ) = repository.tokenManager.approveMerchantTokenRequest(
        id,
        callback
    )
}
