/*
 * Event carrying a non-null title, typed BCUiEventType.ALL like the others.
 */
package at.privatra.sdk.ui.features.vas

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

class BCUiVasWebViewEventOnTitleUpdated(
    val title: String
) : BCUiVasWebViewEvent(BCUiEventType.ALL)
