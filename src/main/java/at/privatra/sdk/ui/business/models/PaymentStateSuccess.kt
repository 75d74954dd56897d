/*
 * Success state for a payment; isMerchantTokenState defaults to false.
 */
package at.privatra.sdk.ui.business.models

class PaymentStateSuccess(
    paymentModel: PaymentModel,
    val isMerchantTokenState: Boolean = false
) : PaymentState(paymentModel)
