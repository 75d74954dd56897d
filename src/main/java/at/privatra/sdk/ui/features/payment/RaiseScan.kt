/*
 * Callback that raises ScanNavigationRequest on the view model's view request channel each time it
 * is invoked.
 */
package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.ui.presentation.viewservices.navigation.ScanNavigationRequest

internal class RaiseScan(private val model: BCUiPaymentViewModel) : () -> Unit {

    override fun invoke() {
        model.viewRequest.raise(ScanNavigationRequest)
    }
}
