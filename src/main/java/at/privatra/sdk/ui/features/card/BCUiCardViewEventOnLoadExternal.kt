package at.privatra.sdk.ui.features.card

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * Event known which is invoked when url opened in external app.
 *
 * @property url url to be loaded
 */
class BCUiCardViewEventOnLoadExternal(val url: String) :
    BCUiCardViewEvent(BCUiEventType.ALL)
