/*
 * Locks the SDK on request, then sends the main bridge the host config and a locked flag, and
 * fires a UI trigger. The config is read after lock() returns, so the bridge receives the values
 * present once locking is done.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

/**
 * Handler for BridgeEvent.RequestLockSdk.
 */
internal class RequestLockSdkHandler(
    private val bcWrapper: BCWrapper,
    private val uiStateRepository: UiStateRepository,
) : EventHandler {
    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        if (event !is BridgeEvent.RequestLockSdk) return false

        bcWrapper.lock()

        NativeJsBridge.setSdkHostConfig(mainBridge.bridge, bcWrapper.sdkHostConfig.toJson())
        NativeJsBridge.setSdkUnlocked(mainBridge.bridge, false)

        // Unit carries no data; the emission itself is the signal that the SDK was locked.
        uiStateRepository.vasSDKLockedTrigger.emit(Unit)
        return true
    }
}
