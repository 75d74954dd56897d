/*
 * Sends a merchant token request to the native bridge as JSON.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.MerchantTokenRequestDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

internal class MerchantTokenRequestCoroutine(private val wrapper: BCWrapper, private val dto: MerchantTokenRequestDto) {
    fun run() {
        // Runs synchronously on the caller's thread and uses the main bridge handle held by the
        // wrapper's event handler.
        NativeJsBridge.setMerchantTokenRequest(
            wrapper.bridgeEventHandler.mainBridge.bridge,
            dto.toJson()
        )
    }
}
