/*
 * Turns a token-layer card into a payable account, and that account into a chooser entry. The
 * chooser entry keeps only the title and image URL, so cardId and the Bluebuy flag are dropped
 * there.
 */
@file:JvmName("BCUiPayableAccountKt")

package at.privatra.sdk.ui.business.models

import at.privatra.sdk.token.BCCard

internal fun BCUiPayableAccount.toGenericChooserModel(): GenericChooserModel {
    return GenericChooserModel(
        title = this.title,
        imageUrl = this.imageUrl,
    )
}

internal fun BCCard.toPayableAccount(): BCUiPayableAccount {
    // A null display name becomes an empty title, because the account's title cannot be null.
    val title = displayName ?: ""
    return BCUiPayableAccount(
        title = title,
        imageUrl = logoHeaderUrl,
        cardId = id,
        isBluebuy = isBlueBuy
    )
}
