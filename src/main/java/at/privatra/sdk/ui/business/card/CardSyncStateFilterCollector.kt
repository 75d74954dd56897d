/*
 * Passes each card sync state on to the wrapped downstream collector unchanged, except
 * NOT_STARTED, which is dropped without emitting anything.
 */
package at.privatra.sdk.ui.business.card

import kotlinx.coroutines.flow.FlowCollector

internal class CardSyncStateFilterCollector(
    private val downstream: FlowCollector<CardRepositoryImpl.CardSyncState>
) : FlowCollector<CardRepositoryImpl.CardSyncState> {

    override suspend fun emit(value: CardRepositoryImpl.CardSyncState) {
        if(value != CardRepositoryImpl.CardSyncState.NOT_STARTED){
            downstream.emit(value)
        }
    }
}
