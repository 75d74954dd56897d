/*
 * An internal-type event carrying the product the user tapped in the chooser grid.
 */
package at.privatra.sdk.ui.features.bluebuy.product

import at.privatra.sdk.bluetooth.BCVendingMachineProduct
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

class ChooseProductViewEventOnSelected(val product: BCVendingMachineProduct):
    ChooseProductViewEvent(BCUiEventType.INTERNAL)
