/*
 * Cancelled payment state that holds only its payment model.
 */
package at.privatra.sdk.ui.business.models

class PaymentStateCancelled(
    paymentModel: PaymentModel
) : PaymentState(paymentModel)
