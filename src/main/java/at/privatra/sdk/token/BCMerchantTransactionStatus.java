/*
 * Plain status values for a merchant transaction: pending, approved or failed.
 */
package at.privatra.sdk.token;

public enum BCMerchantTransactionStatus {
    PENDING,
    APPROVED,
    FAILED
}
