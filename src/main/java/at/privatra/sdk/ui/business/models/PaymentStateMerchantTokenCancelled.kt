/*
 * Merchant-token cancelled state that holds the payment model and no other data.
 */
package at.privatra.sdk.ui.business.models

class PaymentStateMerchantTokenCancelled(
    paymentModel: PaymentModel
) : PaymentState(paymentModel)
