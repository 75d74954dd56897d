/*
 * Builds payable accounts from card models. Models failing canPay are dropped, null cards are
 * skipped, and each remaining card is converted in map order.
 */
package at.privatra.sdk.ui.business.card

import at.privatra.sdk.token.BCCard
import at.privatra.sdk.ui.business.models.BCUiPayableAccount
import at.privatra.sdk.ui.business.models.CardModel
import at.privatra.sdk.ui.business.models.toPayableAccount

internal object PayableAccountsMapper : (Map<String, CardModel>) -> List<BCUiPayableAccount> {
    override fun invoke(
        map: Map<String, CardModel>
    ) = map.values
        .filter(CardModel::canPay)
        .mapNotNull(CardModel::card)
        .map(BCCard::toPayableAccount)
}
