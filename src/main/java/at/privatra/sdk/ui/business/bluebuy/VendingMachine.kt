/*
 * Parcelable snapshot of a vending machine for the UI layer, holding its id and title plus an
 * optional product list and currency.
 */
package at.privatra.sdk.ui.business.bluebuy

import android.os.Parcelable
import at.privatra.sdk.bluetooth.BCVendingMachineProduct
import kotlinx.parcelize.Parcelize

@Parcelize
data class VendingMachine(
    val id: String,
    val title: String,
    val products: List<BCVendingMachineProduct>? = null,
    val currency: String? = null,
) : Parcelable
