/*
 * Builds Bluebuy payment data from a vending machine's amount, currency and merchant. It then
 * turns that data into a PaymentModel for display, optionally carrying an error. The confirm and
 * cancel callbacks are passed through unchanged at each step. Data built from a machine always has
 * a null currency symbol.
 */
@file:JvmName("BluebuyMappingKt")

package at.privatra.sdk.ui.business.models

import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluetooth.BCVendingMachine

internal fun BCVendingMachine.toPaymentData(
    confirmedAction: (() -> Unit)? = null,
    cancelledAction: (() -> Unit)? = null
): BCUiBluebuyPaymentData = BCUiBluebuyPaymentData(
    amount = this.amount,
    currencyCode = this.currency,
    currencySymbol = null,
    merchant = this.merchant,
    confirmedAction = confirmedAction,
    cancelledAction = cancelledAction
)

internal fun BCUiBluebuyPaymentData.toPaymentModel(e: BCUiError? = null): PaymentModel? {
    // A null currency code falls back to "EUR". The error's message, which may itself be null,
    // becomes the model's error text.
    return PaymentModel(
        amount = this.amount,
        currency = Currency(currencyCode = this.currencyCode ?: "EUR", currencySymbol = this.currencySymbol),
        merchant = this.merchant,
        error = e?.message,
        confirmedAction = confirmedAction,
        cancelledAction = cancelledAction,
    )
}

internal fun PaymentModel.Companion.withError(error: BCUiError, data: BCUiBluebuyPaymentData?): PaymentModel {
    // Without payment data, amount is Int.MIN_VALUE and merchant is empty, so only error
    // carries meaning.
    return data?.toPaymentModel(error) ?: PaymentModel(
        amount = Int.MIN_VALUE,
        currency = Currency(),
        merchant = "",
        error = error.message
    )
}
