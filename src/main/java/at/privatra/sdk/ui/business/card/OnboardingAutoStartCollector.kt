/*
 * On each upstream sync state, decides whether onboarding should start automatically and emits
 * that Boolean downstream. The incoming state is never inspected; it only triggers a check against
 * the repository's current cards.
 */
package at.privatra.sdk.ui.business.card

import at.privatra.sdk.token.BCCardState
import kotlinx.coroutines.flow.FlowCollector

internal class OnboardingAutoStartCollector(
    private val downstream: FlowCollector<Boolean>,
    private val impl: CardRepositoryImpl
) : FlowCollector<CardRepositoryImpl.CardSyncState> {

    override suspend fun emit(value: CardRepositoryImpl.CardSyncState) {
        val unfilteredCardModels = impl.cardModels.S()

        val autoStart = if (impl.isDefaultCardAvailable()) {
            // No auto start while a default card is available
            false
        } else {
            // Auto start only works for exactly one card.
            if (unfilteredCardModels?.size != 1)
                // Reached when the card map is null or holds zero or several cards; for example,
                // two cards give false.
                false
            else {
                when (unfilteredCardModels?.values?.firstOrNull()?.card?.state) {
                    // Null covers both a missing card and a card without a state.
                    null -> true
                    BCCardState.STARTED -> true
                    else -> false
                }
            }
        }

        downstream.emit(autoStart)
    }

}
