package at.privatra.sdk.token

/**
 * A payment or merchant-token confirmation request received through the web socket, kept by id
 * until the user approves or cancels it.
 */
data class MerchantTokenRequest(
    val token: String,
    val orderId: String?,
    val amount: Int,
    val currency: String?,
    val merchantName: String?,
    val cardName: String?,
    val expiry: Boolean,
    val transactionType: IntArray?
)
