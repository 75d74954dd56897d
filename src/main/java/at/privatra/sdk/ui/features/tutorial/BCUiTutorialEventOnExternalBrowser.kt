/*
 * Tutorial event carrying only a URL, created with event type ALL.
 */
package at.privatra.sdk.ui.features.tutorial

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

class BCUiTutorialEventOnExternalBrowser(val url: String) :
    BCUiTutorialEvent(BCUiEventType.ALL)
