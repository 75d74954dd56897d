/*
 * Subscribes to the repository's payable accounts and starts mcommerce with the first account of
 * the first emitted list, then posts the VAS onboarding event.
 */
package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.token.BCLog
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewEventOnOnboarding

internal class SubscribePayableAccounts(
        private val model: BCUiPaymentViewModel
) : () -> Unit {
    override fun invoke() {
        BCLog.d("MCOMMERCE", "Payableaccounts subscribe")
        // Because of take(1), only the first emitted list is handled; if that list is empty,
        // nothing starts, and later emissions are ignored.
        model.repository.payableAccounts.take(1).subscribe { payableAccounts ->
            BCLog.d("MCOMMERCE", "Payableaccounts changed " + payableAccounts.size)
            if (payableAccounts.isNotEmpty()) {
                BCLog.d("MCOMMERCE", "Payableaccounts Start mcommerce")
                model.startMCommerce(payableAccounts.first())
            }
        }
        // This event is posted whether or not an account list has been emitted yet.
        model.events.post(BCUiVasWebViewEventOnOnboarding)
    }
}
