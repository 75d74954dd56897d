/*
 * Merchant-token confirm state that adds a Long identifier and a confirmation message.
 */
package at.privatra.sdk.ui.business.models

class PaymentStateMerchantTokenConfirm(
    paymentModel: PaymentModel,
    val identifier: Long,
    val confirmMessage: String
) : PaymentState(paymentModel)
