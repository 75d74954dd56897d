/*
 * Sealed root for the overlay models, so a when over its subclasses can be exhaustive.
 */
package at.privatra.sdk.ui.business.models

sealed class PaymentOverlayModel
