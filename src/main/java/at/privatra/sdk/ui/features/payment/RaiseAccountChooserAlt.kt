/*
 * Identical to RaiseAccountChooser: each invocation raises a BluebuyNavigationRequest with the
 * localized account chooser title and the stored vending machine SSID.
 */
package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.presentation.viewservices.navigation.BluebuyNavigationRequest

internal class RaiseAccountChooserAlt(private val model: BCUiPaymentViewModel, private val vendingMachineSsid: String) :
    () -> Unit {

    override fun invoke() {
        val title = model.context.getString(R.string.bcui_blueBuy_accountchooserview_title)
        model.viewRequest.raise(BluebuyNavigationRequest(title, vendingMachineSsid))
    }
}
