/*
 * Event carrying a URL and a loadExternal flag that defaults to false.
 */
package at.privatra.sdk.ui.features.vas

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

class BCUiVasWebViewEventOnLoad(
    val url: String,
    val loadExternal: Boolean = false
) : BCUiVasWebViewEvent(BCUiEventType.ALL)
