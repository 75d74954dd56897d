/*
 * Sends the token-burned DTO to the native bridge as JSON, synchronously on the caller's thread.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.TokenBurnedDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

internal class TokenBurnedCoroutine(private val wrapper: BCWrapper, private val tokenBurnedDto: TokenBurnedDto) {
    fun run() {
        // The bridge handle is read from the wrapper each time run is called.
        NativeJsBridge.tokenBurned(
            wrapper.bridgeEventHandler.mainBridge.bridge,
            tokenBurnedDto.toJson()
        )
    }
}
