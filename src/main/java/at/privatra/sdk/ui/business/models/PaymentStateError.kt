/*
 * Error state for a payment; isMerchantTokenState defaults to false.
 */
package at.privatra.sdk.ui.business.models

class PaymentStateError(
    paymentModel: PaymentModel,
    val isMerchantTokenState: Boolean = false
) : PaymentState(paymentModel)
