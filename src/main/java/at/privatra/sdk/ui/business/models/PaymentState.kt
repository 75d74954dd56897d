/*
 * Sealed base for payment states; every state carries the overlay model it shows.
 */
package at.privatra.sdk.ui.business.models

sealed class PaymentState(
    val paymentOverlayModel: PaymentOverlayModel
)
