package at.privatra.sdk.ui.business.models

/**
 * Treat this card state in case it was suspended by some related or other reasons.
 *
 * @param detailsUrl - url to details how to resume the card
 */
data class CardStateSuspended(val detailsUrl: String): CardState()
