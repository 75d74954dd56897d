package at.privatra.sdk.ui.business.models

/**
 * The card state in general received some error on initialization.
 * @param error - generic error thrown
 */
data class CardStateError(val error: Throwable): CardState()
