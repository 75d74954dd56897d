/*
 * Reacts to a new list of payable accounts by logging its size and starting mcommerce on the view
 * model with the list's first account.
 */
package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.token.BCLog
import at.privatra.sdk.ui.business.models.BCUiPayableAccount

internal class PayableAccountsChangedHandler(
        private val model: BCUiPaymentViewModel
) : (List<BCUiPayableAccount>) -> Unit {

    override fun invoke(payableAccounts: List<BCUiPayableAccount>) = onPayableAccountsChanged(payableAccounts)

    private fun onPayableAccountsChanged(payableAccounts: List<BCUiPayableAccount>) {
        BCLog.d("MCOMMERCE", "Payableaccounts changed " + payableAccounts.size)
        // An empty list only produces the size log; startMCommerce runs only when at least one
        // account is present, and only with the first one.
        if (payableAccounts.isNotEmpty()) {
            BCLog.d("MCOMMERCE", "Payableaccounts Start mcommerce")
            model.startMCommerce(payableAccounts.first())
        }
    }
}
