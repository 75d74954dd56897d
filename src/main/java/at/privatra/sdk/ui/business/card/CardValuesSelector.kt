/*
 * A function object taking a Long and a card map; it ignores the Long and returns the map's
 * values.
 */
package at.privatra.sdk.ui.business.card

import at.privatra.sdk.ui.business.models.CardModel

internal object CardValuesSelector : (Long, Map<String, CardModel>) -> Collection<CardModel> {
    override operator fun invoke(ignored: Long, cardModels: Map<String, CardModel>): Collection<CardModel> {
        return cardModels.values
    }
}
