/*
 * Answers the two merchant suggestion requests by fetching data through BCWrapper and sending the
 * result, serialized to JSON, back through the event bridge, not the main bridge; any other event
 * falls through to false.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import android.content.Context
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

// Handles merchant suggestion related events.
internal class MerchantSuggestionHandler(
    val context: Context,
    val wrapper: BCWrapper
) : EventHandler {

    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        // return value is used to check if we handled the event
        return when (event) {
            is BridgeEvent.RequestRemoteMerchantSuggestions -> {
                // A null result is the only failure case checked here, and it is reported through
                // a separate bridge call instead of being sent as JSON.
                val suggestions = wrapper.requestMerchantSuggestions()
                if (suggestions == null) {
                    NativeJsBridge.failedToFetchRemoteMerchantSuggestions(eventBridge.bridge)
                } else {
                    NativeJsBridge.setRemoteMerchantSuggestions(eventBridge.bridge, suggestions.toJson())
                }

                true
            }
            is BridgeEvent.RequestMerchantSuggestionBanners -> {
                // Banners have no null check or failure call: the wrapper result is converted with
                // toDto and sent as it is.
                val banners = wrapper.requestMerchantSuggestionBanners().toDto()
                NativeJsBridge.setMerchantSuggestionBanners(eventBridge.bridge, banners.toJson())

                true
            }
            else -> {
                false
            }
        }
    }
}
