/*
 * Account entry for a chooser; cardId identifies the card it came from.
 */
package at.privatra.sdk.ui.business.models

internal data class BCUiPayableAccount(
    val title: String,
    val imageUrl: String?,
    val cardId: String,
    val isBluebuy: Boolean
)
