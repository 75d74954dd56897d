package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import timber.log.Timber

class ResetCoroutine(private val wrapper: BCWrapper, private val securityReason: Boolean) {
    suspend operator fun invoke() {
        // Any failure is logged and swallowed, so the remaining steps are skipped and no success
        // notice reaches the bridge.
        try {
            wrapper.userRepository.reset()
            // Must follow the repository reset so the bridge gets the post-reset unlock state.
            NativeJsBridge.setSdkUnlocked(
                bridge = wrapper.bridgeEventHandler.mainBridge.bridge,
                unlocked = wrapper.isUnlocked()
            )
            NativeJsBridge.setSdkHostConfig(
                bridge = wrapper.bridgeEventHandler.mainBridge.bridge,
                config = wrapper.sdkHostConfig.toJson()
            )

            wrapper.bridgeEventHandler.handleEvent(
                wrapper.bridgeEventHandler.mainBridge,
                BridgeEvent.CloseBottomSheet
            )
            // The flag only chooses which success notice is sent; both report true.
            if (securityReason) {
                NativeJsBridge.resetPrivatraForSecurityReasonSuccessful(
                    bridge = wrapper.bridgeEventHandler.mainBridge.bridge,
                    success = true
                )
            } else {
                NativeJsBridge.resetPrivatraSuccessful(
                    bridge = wrapper.bridgeEventHandler.mainBridge.bridge,
                    success = true
                )
            }
        } catch (th: Throwable) {
            Timber.e(th, "Error Resetting")
        }
    }
}
