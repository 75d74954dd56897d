/*
 * Card state shown when no barcode is active, flagging loading or no more cards.
 */
package at.privatra.sdk.ui.business.models

internal data class CardStateDefault(
    val noMoreCards: Boolean,
    val isLoading: Boolean
) : CardState()
