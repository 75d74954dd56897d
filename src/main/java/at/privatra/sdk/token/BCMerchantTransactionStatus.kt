/*
 * Converts a raw transaction state string into a merchant status.
 */
package at.privatra.sdk.token

/**
 * Matching is exact and case-sensitive, and any other value becomes FAILED.
 */
fun BCTokenMerchantTransactionStatus.toBcMerchantTransactionStatus(): BCMerchantTransactionStatus = when (transactionState) {
    "pending" -> BCMerchantTransactionStatus.PENDING
    "approved" -> BCMerchantTransactionStatus.APPROVED
    else -> BCMerchantTransactionStatus.FAILED
}
