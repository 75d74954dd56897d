package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

interface EventHandler {
    fun init(mainContext: NativeJsBridge) {}
    /**
     * Returns true when this handler consumed the event, false so another handler can try it.
     */
    suspend fun handle(
        nativejsBridge: NativeJsBridge,
        mainBridge: NativeJsBridge, event:
        BridgeEvent
    ): Boolean
    fun dispose() {}
}
