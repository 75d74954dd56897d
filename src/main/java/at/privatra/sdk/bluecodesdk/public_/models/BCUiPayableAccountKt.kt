/*
 * Converts token cards into payable accounts and payable accounts into chooser list entries.
 */
package at.privatra.sdk.bluecodesdk.public_.models

import at.privatra.sdk.bluecodesdk.business.models.GenericChooserModel
import at.privatra.sdk.token.BCCard

/**
 * The card id is not carried over, so a chooser entry holds only the title and image URL.
 */
internal fun BCUiPayableAccount.toGenericChooserModel() : GenericChooserModel{
    return GenericChooserModel(
        title = this.title,
        imageUrl = this.imageUrl
    )
}

internal fun BCCard.toPayableAccount(): BCUiPayableAccount {
    // A card without a display name gets an empty title.
    return BCUiPayableAccount(
        title = this.displayName ?: "",
        imageUrl = this.logoHeaderUrl,
        cardId = this.id
    )
}
