/*
 * Sends telemetry requests arriving from the JS side through the BCWrapper and reports the outcome
 * back on the event's own bridge, as a JSON payload on success or as a bare failure call
 * otherwise.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

internal class TelemetryHandler(private val wrapper: BCWrapper) : EventHandler {
    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        if (event is BridgeEvent.SendTelemetryRequest) {
            val success = wrapper.sendTelemetryRequest(event.payload)
            if (success) {
                NativeJsBridge.didSendTelemetrySuccessful(
                    eventBridge.bridge,
                    event.payload.toJson()
                )
            } else {
                NativeJsBridge.failedToSendTelemetry(eventBridge.bridge)
            }
            // A failed send still returns true, since the event counts as handled either way.
            return true
        }
        return false
    }
}
