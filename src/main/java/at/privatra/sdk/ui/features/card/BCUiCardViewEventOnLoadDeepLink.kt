package at.privatra.sdk.ui.features.card

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * Event known which is invoked when a deep link should be opened.
 *
 * @property url url to be loaded
 */
internal class BCUiCardViewEventOnLoadDeepLink(val url: String) :
    BCUiCardViewEvent(BCUiEventType.ALL)
