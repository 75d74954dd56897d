/*
 * Passes on only the sync states that carry an online result, whether successful or failed, and
 * drops every other state without forwarding it.
 */
package at.privatra.sdk.ui.business.card

import kotlinx.coroutines.flow.FlowCollector

internal open class OnlineCardsFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(
        value: T
    ) {
        // Each value is cast to CardSyncState, so this collector expects a flow of sync states,
        // which OnlineCardsFilterFlow provides.
        val state = value as CardRepositoryImpl.CardSyncState

        // only online sync results are passed on
        if (state == CardRepositoryImpl.CardSyncState.ONLINE_CARDS ||
            state == CardRepositoryImpl.CardSyncState.ONLINE_CARDS_FAILED
        ) {
            downstream.emit(value)
        }
    }
}
