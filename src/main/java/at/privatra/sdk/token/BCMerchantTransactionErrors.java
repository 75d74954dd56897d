package at.privatra.sdk.token;

public enum BCMerchantTransactionErrors {
    /**
     * Merchant token transaction error; probably caused by SDK not registered
     */
    BCMerchantTransactionErrorSdkNotRegistered,
    /**
     * Merchant token transaction request failed
     */
    BCMerchantTransactionErrorTransactionRequestFailed
}
