package at.privatra.sdk.ui.business.models

/**
 * State of the card
 */
sealed class CardState
