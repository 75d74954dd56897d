package at.privatra.sdk.bluecodesdk.business

import at.privatra.sdk.token.BCMerchantTransactionStatus
import at.privatra.sdk.token.BCTokenManager

/**
 * Nothing is requested until the returned lambda is called with a result callback.
 */
internal fun BCUiSdkImpl.requestMerchantTransactionStatusCallback(
    transactionId: String,
    merchantId: String,
    reference: String
): (BCTokenManager.BCTokenResultCallback<BCMerchantTransactionStatus>) -> Unit = {
    tokenManager.requestMerchantTransactionStatus(
        transactionId, merchantId, reference, it
    )
}
