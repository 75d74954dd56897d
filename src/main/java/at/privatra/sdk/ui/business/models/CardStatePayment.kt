package at.privatra.sdk.ui.business.models

import at.privatra.sdk.ui.features.card.paymentoverlay.PaymentOverlayViewModel

/**
 * Treat this card state in case if payment overlay is needed.
 * The user should be redirected to open the payment overlay.
 *
 * @param paymentViewModel - payment view model to operate with.
 */
data class CardStatePayment(val paymentViewModel: PaymentOverlayViewModel): CardState()
