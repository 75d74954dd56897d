/*
 * Plain holder for a card message, its button label and an optional click callback.
 */
package at.privatra.sdk.ui.features.card.cardinfo

class CardInfoViewModel(
    val message: String,
    val buttonTitle: String,
    val buttonAction: (() -> Unit)? = null
)
