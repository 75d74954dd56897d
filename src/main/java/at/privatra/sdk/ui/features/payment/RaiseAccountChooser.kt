/*
 * When invoked, asks the view model's view request channel to open the Bluebuy account chooser,
 * passing the localized chooser title and the vending machine SSID given at construction.
 */
package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.presentation.viewservices.navigation.BluebuyNavigationRequest

internal class RaiseAccountChooser(private val model: BCUiPaymentViewModel, private val vendingMachineSsid: String) :
    () -> Unit {

    override fun invoke() {
        val title = model.context.getString(R.string.bcui_blueBuy_accountchooserview_title)
        model.viewRequest.raise(BluebuyNavigationRequest(title, vendingMachineSsid))
    }
}
