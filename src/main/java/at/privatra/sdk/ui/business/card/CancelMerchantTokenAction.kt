/*
 * Wraps cancellation of a merchant token request as a function that takes a callback, using the
 * identifier from the confirmation state rather than a raw id; the token manager reports the
 * Boolean outcome through the callback.
 */
package at.privatra.sdk.ui.business.card

import at.privatra.sdk.token.BCTokenManager.BCTokenResultCallback
import at.privatra.sdk.ui.business.models.PaymentStateMerchantTokenConfirm

internal class CancelMerchantTokenAction(
    private val repository: CardRepositoryImpl,
    private val confirm: PaymentStateMerchantTokenConfirm
) : (BCTokenResultCallback<Boolean>) -> Unit {

    override fun invoke(
        p1: BCTokenResultCallback<Boolean>
    ) = cancelMerchantToken(p1)

    fun cancelMerchantToken(
        callback: BCTokenResultCallback<Boolean>
    ) = repository.tokenManager.cancelMerchantTokenRequest(
        confirm.identifier,
        callback
    )
}
