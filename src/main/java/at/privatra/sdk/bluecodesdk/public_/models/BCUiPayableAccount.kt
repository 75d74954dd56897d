package at.privatra.sdk.bluecodesdk.public_.models

/**
 * Payable account with title, image URL and card id.
 */
data class BCUiPayableAccount(
    val title: String,
    val imageUrl: String?,
    val cardId: String
)
