/*
 * Contract for bridge event handlers. handle returns true when it took the event, and init and
 * dispose default to doing nothing.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

interface EventHandler {
    fun init(mainBridge: NativeJsBridge) {}
    suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge, event:
        BridgeEvent
    ): Boolean
    fun dispose() {}
}
