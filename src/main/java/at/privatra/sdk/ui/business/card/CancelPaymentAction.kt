/*
 * Wraps payment cancellation as a function that takes a callback, sending the confirmation state's
 * identifier and a non-null token to the token manager, which reports the Boolean outcome through
 * the callback.
 */
package at.privatra.sdk.ui.business.card

import at.privatra.sdk.token.BCTokenManager.BCTokenResultCallback
import at.privatra.sdk.ui.business.models.PaymentStateConfirm

internal class CancelPaymentAction(
    private val repository: CardRepositoryImpl,
    private val confirm: PaymentStateConfirm,
    private val token: String
) : (BCTokenResultCallback<Boolean>) -> Unit {

    override fun invoke(
        p1: BCTokenResultCallback<Boolean>
    ) = cancelPayment(p1)

    fun cancelPayment(
        callback: BCTokenResultCallback<Boolean>
    ) = repository.tokenManager.cancelPayment(
        confirm.identifier,
        token,
        callback
    )
}
