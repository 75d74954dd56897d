/*
 * Token-burned state that holds the payment model and no extra fields.
 */
package at.privatra.sdk.ui.business.models

class PaymentStateTokenBurned(
    paymentModel: PaymentModel
) : PaymentState(paymentModel)
