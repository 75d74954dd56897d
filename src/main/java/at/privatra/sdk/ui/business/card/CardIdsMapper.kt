/*
 * Turns card models into card ids, one per map value, in the map's iteration order.
 */
package at.privatra.sdk.ui.business.card

import at.privatra.sdk.ui.business.models.CardModel

internal object CardIdsMapper : (Map<String, CardModel>) -> List<String> {
    override fun invoke(
        map: Map<String, CardModel>
    ) = map.values.map { model ->
        val id = model.card?.id
        // Models with no card id map to "DEFAULT_CARD", so the list can hold that value more than
        // once.
        id ?: "DEFAULT_CARD"
    }
}
