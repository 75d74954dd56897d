/*
 * Holds the machine shown by the product chooser and posts a selection event to
 * NotificationRepository. The products and currency getters read the machine on every access, so
 * initialize must run before either is used.
 */
package at.privatra.sdk.ui.features.bluebuy.product

import androidx.lifecycle.ViewModel
import at.privatra.sdk.bluetooth.BCVendingMachineProduct
import at.privatra.sdk.ui.business.bluebuy.VendingMachine
import at.privatra.sdk.ui.business.models.Currency
import at.privatra.sdk.ui.business.notification.NotificationRepository

class ChooseProductViewModel(private val notificationRepository: NotificationRepository) : ViewModel() {

    lateinit var machine: VendingMachine

    fun initialize(machine: VendingMachine) {
        this.machine = machine
    }

    val products: List<BCVendingMachineProduct>
        get() = machine.products

    /**
     * Uses "EUR" when the machine carries no currency code.
     */
    val currency: Currency
        get() = Currency(machine.currency ?: "EUR")

    fun onSelected(product: BCVendingMachineProduct) {
        notificationRepository.post(ChooseProductViewEventOnSelected(product))
    }
}
