/*
 * Returns a deferred call that does nothing until it is invoked with a result callback. It then
 * asks the token manager for the merchant transaction status of the given check-in code.
 */
package at.privatra.sdk.bluecodesdk.business

import at.privatra.sdk.token.BCMerchantTransactionStatus
import at.privatra.sdk.token.BCTokenManager

internal fun BCUiSdkImpl.requestMerchantTransactionStatusCallback(
    baseUrl: String,
    checkinCode: String,
    userAgent: String
): (BCTokenManager.BCTokenResultCallback<BCMerchantTransactionStatus>) -> Unit = {
    tokenManager.requestMerchantTransactionStatus(
        baseUrl, checkinCode, userAgent, it
    )
}
