/*
 * Writes debug log events from the bridge to Timber at debug level and reports them as handled;
 * every other event returns false.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import timber.log.Timber

class LogHandler : EventHandler {
    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean =
        when (event) {
            is BridgeEvent.DebugLog -> {
                Timber.d(event.payload)
                true
            }

            else -> false
        }
}
