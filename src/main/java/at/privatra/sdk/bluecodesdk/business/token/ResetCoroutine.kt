/*
 * Resets the user repository, then republishes the unlocked flag and host config to the main
 * bridge, closes the bottom sheet and reports the outcome. The steps run in that order on the
 * wrapper's shared main bridge, so the bridge receives state read after the reset. The security
 * flag picks which reset notice is sent.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

internal class ResetCoroutine(private val wrapper: BCWrapper, private val securityReason: Boolean) {
    suspend operator fun invoke() {
        // Any failure is logged, the remaining steps are skipped and the bridge is told the reset
        // was not successful.
        try {
            wrapper.userRepository.reset()
            NativeJsBridge.setSdkUnlocked(
                wrapper.bridgeEventHandler.mainBridge.bridge,
                wrapper.isUnlocked
            )
            NativeJsBridge.setSdkHostConfig(
                wrapper.bridgeEventHandler.mainBridge.bridge,
                wrapper.sdkHostConfig.toJson()
            )

            wrapper.bridgeEventHandler.handleEvent(
                wrapper.bridgeEventHandler.mainBridge,
                BridgeEvent.CloseBottomSheet
            )
            reportReset(true)
        } catch (ce: CancellationException) {
            throw ce
        } catch (th: Throwable) {
            Timber.e(th, "Error Resetting")
            // Reporting is guarded separately, so a bridge failure here is only logged and does
            // not escape the coroutine.
            try {
                reportReset(false)
            } catch (inner: Throwable) {
                Timber.e(inner, "Error reporting reset failure")
            }
        }
    }

    // The flag only chooses which notice is sent; both carry the given outcome.
    private fun reportReset(successful: Boolean) {
        if (securityReason) {
            NativeJsBridge.resetPrivatraForSecurityReasonSuccessful(
                wrapper.bridgeEventHandler.mainBridge.bridge,
                successful
            )
        } else {
            NativeJsBridge.resetPrivatraSuccessful(
                wrapper.bridgeEventHandler.mainBridge.bridge,
                successful
            )
        }
    }
}
