/*
 * Narrows a flow of card sync states to online results by wrapping each collector in an
 * OnlineCardsFilterCollector; every collect call starts its own collection of the upstream.
 */
package at.privatra.sdk.ui.business.card

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OnlineCardsFilterFlow(
    private val upstream: Flow<CardRepositoryImpl.CardSyncState>
) : Flow<CardRepositoryImpl.CardSyncState> {
    override suspend fun collect(
        collector: FlowCollector<CardRepositoryImpl.CardSyncState>
    ) = upstream.collect(OnlineCardsFilterCollector(collector))
}
