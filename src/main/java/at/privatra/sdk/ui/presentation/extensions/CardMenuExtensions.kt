/*
 * A card menu counts as empty unless the wallet section or some card section has items.
 */
package at.privatra.sdk.ui.presentation.extensions

import at.privatra.sdk.token.BCCardMenu

fun BCCardMenu.isNullOrEmpty() = when {
    !walletSection?.items.isNullOrEmpty() -> false
    cardSection?.map { it.items.isNullOrEmpty() }?.contains(false) == true -> false
    else -> true
}
