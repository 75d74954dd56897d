package at.privatra.sdk.ui.features.card

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * This event is sent along with title and url values.
 *
 * Event is invoked when a new webview with the page containing the url shall be opened.
 *
 * @property title title of new page to be loaded.
 * @property url url of new page to be loaded.
 */
internal class BCUiCardViewEventOnLoadInternal(
    val title: String,
    val url: String
) : BCUiCardViewEvent(BCUiEventType.ALL)
