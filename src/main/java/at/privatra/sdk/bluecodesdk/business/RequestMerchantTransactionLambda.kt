package at.privatra.sdk.bluecodesdk.business

import at.privatra.sdk.token.BCTokenManager

/**
 * Nothing is requested until the returned lambda is called with a result callback.
 */
internal fun BCUiSdkImpl.requestMerchantTransactionCallback(
    merchantId: String,
    parameters: LinkedHashMap<String, Any>,
    reference: String
): (BCTokenManager.BCTokenResultCallback<Triple<String?, String?, String?>>) -> Unit = {
    tokenManager.requestMerchantTransaction(
        merchantId, LinkedHashMap<String?, Any?>(parameters), reference, it
    )
}
