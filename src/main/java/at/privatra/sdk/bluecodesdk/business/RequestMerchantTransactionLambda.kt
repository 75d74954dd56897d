/*
 * Returns a deferred call that does nothing until it is invoked with a result callback. It then
 * passes the base URL, a copy of the parameter map and the user agent to the token manager.
 */
package at.privatra.sdk.bluecodesdk.business

import at.privatra.sdk.token.BCTokenManager

internal fun BCUiSdkImpl.requestMerchantTransactionCallback(
    baseUrl: String,
    parameters: LinkedHashMap<String, Any>,
    userAgent: String
): (BCTokenManager.BCTokenResultCallback<Triple<String?, String?, String?>>) -> Unit = {
    tokenManager.requestMerchantTransaction(
        baseUrl, LinkedHashMap<String?, Any?>(parameters), userAgent, it
    )
}
