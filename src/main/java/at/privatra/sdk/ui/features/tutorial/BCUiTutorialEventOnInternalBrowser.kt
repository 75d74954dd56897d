/*
 * Tutorial event carrying a title and a URL, created with event type ALL.
 */
package at.privatra.sdk.ui.features.tutorial

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

class BCUiTutorialEventOnInternalBrowser(val title: String, val url: String) : BCUiTutorialEvent(BCUiEventType.ALL)
