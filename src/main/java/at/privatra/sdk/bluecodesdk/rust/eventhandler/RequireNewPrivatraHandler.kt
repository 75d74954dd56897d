/*
 * Reacts to the RequireNewBluecodes event by calling lock() on the wrapper. It then pushes the
 * wrapper's host config to the main bridge and emits on the UI-state lock trigger so native UI can
 * react.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

internal class RequireNewPrivatraHandler(
    private val bcWrapper: BCWrapper,
    private val uiStateRepository: UiStateRepository
) : EventHandler {


    override suspend fun handle(mainBridge: NativeJsBridge, eventBridge: NativeJsBridge, event: BridgeEvent): Boolean {
        if (event !is BridgeEvent.RequireNewBluecodes) return false
        bcWrapper.lock()
        // Serialized after lock(), so the config sent reflects whatever state lock() leaves in the
        // wrapper.
        NativeJsBridge.setSdkHostConfig(mainBridge.bridge, bcWrapper.sdkHostConfig.toJson())
        uiStateRepository.vasSDKLockedTrigger.emit(Unit)
        return true
    }
}
