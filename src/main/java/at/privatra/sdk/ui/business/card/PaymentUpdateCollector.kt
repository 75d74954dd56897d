/*
 * On every upstream sync state, replaces one card's model with a version merged with a fixed
 * payment state, then republishes the card models.
 */
package at.privatra.sdk.ui.business.card

import at.privatra.sdk.ui.business.models.PaymentState
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentUpdateCollector(
    private val impl: CardRepositoryImpl,
    private val cardId: String,
    private val state: PaymentState
) : FlowCollector<CardRepositoryImpl.CardSyncState> {

    override suspend fun emit(value: CardRepositoryImpl.CardSyncState) {
        updatePaymentState(cardId = cardId, state = state)
    }

    private fun updatePaymentState(cardId: String, state : PaymentState) {
        // If the card id is absent, nothing is replaced, but the models are still republished
        // below.
        impl.cardModels.S()?.get(cardId)?.let { card ->
            val refreshCallback = RefreshCallback(impl)
            // The RefreshCallback passed in republishes the card models whenever it is invoked.
            impl.cardModels.S()?.set(
                cardId,
                card.mergeWithPayment(
                    impl.context,
                    state,
                    refreshCallback
                )
            )
        }
        impl.publishCardModels()
    }
}
