/*
 * Logs the payload of each error event at error level and returns true. Any other event returns
 * false and nothing is logged.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import timber.log.Timber

internal class ErrorEventHandler : EventHandler {
    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent,
    ): Boolean {
        if (event !is BridgeEvent.ErrorEvent) {
            return false
        }
        Timber.e("Received error: ${event.payload}")
        return true
    }
}
