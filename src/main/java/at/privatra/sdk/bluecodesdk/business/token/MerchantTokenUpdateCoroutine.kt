/*
 * Serialises the given merchant token state to JSON and hands it to the native bridge on the
 * wrapper's main bridge, synchronously and without suspending.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.MerchantTokenStateDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

internal class MerchantTokenUpdateCoroutine(private val wrapper: BCWrapper, private val dto: MerchantTokenStateDto) {
    operator fun invoke() {
        NativeJsBridge.setMerchantTokenState(
            wrapper.bridgeEventHandler.mainBridge.bridge,
            dto.toJson()
        )
    }
}
