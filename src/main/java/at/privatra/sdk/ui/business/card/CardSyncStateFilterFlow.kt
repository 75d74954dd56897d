/*
 * Wraps an upstream sync-state flow; each collect call re-collects upstream through a fresh
 * CardSyncStateFilterCollector, so collectors see every state except NOT_STARTED.
 */
package at.privatra.sdk.ui.business.card

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CardSyncStateFilterFlow(
    private val upstream : Flow<CardRepositoryImpl.CardSyncState>
) : Flow<CardRepositoryImpl.CardSyncState> {
    override suspend fun collect(collector: FlowCollector<CardRepositoryImpl.CardSyncState>) {
        upstream.collect(CardSyncStateFilterCollector(collector))
    }

}
