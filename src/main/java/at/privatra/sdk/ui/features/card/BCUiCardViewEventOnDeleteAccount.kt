package at.privatra.sdk.ui.features.card

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * This event is sent when a user wants to delete account.
 *
 * @property cardId card id.
 */
internal class BCUiCardViewEventOnDeleteAccount(val cardId: String) :
    BCUiCardViewEvent(BCUiEventType.ALL)
