/*
 * Extension helpers on BCVendingMachine: one registers the connection and product callbacks in a
 * single call, and the other copies the machine's fields into the VendingMachine model.
 */
@file:JvmName("VendingMachineKt")

package at.privatra.sdk.ui.business.bluebuy

import at.privatra.sdk.bluetooth.BCVendingMachine
import at.privatra.sdk.bluetooth.BCVendingMachine.BCVendingMachineConnectionCallback
import at.privatra.sdk.bluetooth.BCVendingMachine.BCVendingMachineProductCallback

fun BCVendingMachine.setCallbacks(
    connectionCallback: BCVendingMachineConnectionCallback,
    productCallBack: BCVendingMachineProductCallback,
) {
    setConnectionCallback(connectionCallback)
    setProductCallback(productCallBack)
}

/**
 * Maps ssid to id and name to title; products and currency are passed through as they are and may
 * be null.
 */
fun BCVendingMachine.toVendingMachine() = VendingMachine(
    id = this.ssid,
    title = this.name,
    products = this.products,
    currency = this.currency
)
