/*
 * Event carrying a URL, an optional title and options, and a heightInPercent integer.
 */
package at.privatra.sdk.ui.features.vas

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

class BCUiVasWebViewEventOnOverlayWebView(
    val url: String,
    val title: String?,
    val heightInPercent: Int,
    val options: String?
) : BCUiVasWebViewEvent(BCUiEventType.ALL)
