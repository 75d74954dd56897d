/*
 * Holds the display state that a card cell is rendered from.
 */
package at.privatra.sdk.ui.business.models

data class CardCellModel(
    val state: CardState
)
