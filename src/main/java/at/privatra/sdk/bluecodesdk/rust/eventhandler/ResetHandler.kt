package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

internal class ResetHandler(private val bcWrapper: BCWrapper) : EventHandler {
    override suspend fun handle(mainBridge: NativeJsBridge, eventBridge: NativeJsBridge, event: BridgeEvent): Boolean {
        // Only ResetPrivatra is handled; any other event returns false and is left unhandled.
        if (event !is BridgeEvent.ResetPrivatra) return false
        bcWrapper.reset()
        return true
    }
}
