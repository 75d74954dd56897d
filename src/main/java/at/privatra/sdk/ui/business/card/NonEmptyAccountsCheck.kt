/*
 * Reports whether any payable account exists; an empty list yields false.
 */
package at.privatra.sdk.ui.business.card

import at.privatra.sdk.ui.business.models.BCUiPayableAccount

internal object NonEmptyAccountsCheck : (List<BCUiPayableAccount>) -> Boolean {
    override fun invoke(
        list: List<BCUiPayableAccount>
    ) = list.isNotEmpty()
}
