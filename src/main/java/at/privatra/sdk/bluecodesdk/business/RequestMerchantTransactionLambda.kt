package at.privatra.sdk.bluecodesdk.business

import at.privatra.sdk.token.BCTokenManager

/**
 * Nothing is requested until the returned lambda is called with a result callback.
 */
internal fun BCUiSdkImpl.requestMerchantTransactionCallback(
    merchantId: String,
    parameters: LinkedHashMap<String, Any>,
    reference: String
): (BCTokenManager.BCTokenResultCallback) -> Unit = {
    tokenManager.requestMerchantTransaction(
        merchantId, parameters, reference, it
    )
}
