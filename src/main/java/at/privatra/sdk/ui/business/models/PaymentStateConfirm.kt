/*
 * Confirm state that pairs the payment model with a Long identifier.
 */
package at.privatra.sdk.ui.business.models

class PaymentStateConfirm(
    paymentModel: PaymentModel,
    val identifier: Long
) : PaymentState(paymentModel)
