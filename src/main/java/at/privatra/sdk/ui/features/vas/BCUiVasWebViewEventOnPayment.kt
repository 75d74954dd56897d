/*
 * Event carrying payment parameters as one String plus an isOverlayWebView flag.
 */
package at.privatra.sdk.ui.features.vas

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

class BCUiVasWebViewEventOnPayment(
    val paymentParams: String,
    val isOverlayWebView: Boolean,
) : BCUiVasWebViewEvent(BCUiEventType.ALL)
