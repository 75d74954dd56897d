/*
 * A cold Flow<Boolean> that, on each collect call, collects the upstream sync states through a new
 * OnboardingAutoStartCollector bound to impl, emitting one auto-start flag per upstream state.
 */
package at.privatra.sdk.ui.business.card

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OnboardingAutoStartFlow(
    private val upstream : Flow<CardRepositoryImpl.CardSyncState>,
    private val impl : CardRepositoryImpl
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            OnboardingAutoStartCollector(
                collector,
                impl
            )
        )
    }
}
