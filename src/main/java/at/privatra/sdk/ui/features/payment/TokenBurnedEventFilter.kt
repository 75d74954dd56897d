/*
 * Predicate on card view events that passes only BCUICardViewEventOnTokenBurned, so a filtered
 * stream reacts only to burned tokens.
 */
package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.ui.features.card.BCUICardViewEventOnTokenBurned
import at.privatra.sdk.ui.features.card.BCUiCardViewEvent

internal object TokenBurnedEventFilter : (BCUiCardViewEvent) -> Boolean {

    override fun invoke(event: BCUiCardViewEvent) = event is BCUICardViewEventOnTokenBurned
}
