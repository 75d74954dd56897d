package at.privatra.sdk.ui.features.card

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * This event is sent when user cancel onboarding.
 *
 * @property cardId Id of the card whose onboarding was canceled.
 */
internal class BCUiCardViewEventOnCancelOnboarding(val cardId: String) :
    BCUiCardViewEvent(BCUiEventType.ALL)
