package at.privatra.sdk.ui.features.card

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * This event is sent when the user changes current active card.
 *
 * @property cardId Id of the changed card.
 */
internal class BCUiCardViewEventOnCardChanged(val cardId: String) :
    BCUiCardViewEvent(BCUiEventType.ALL)
