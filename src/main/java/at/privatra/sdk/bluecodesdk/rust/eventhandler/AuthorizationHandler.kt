/*
 * Handles the bridge's action-authorization and PIN-change events by calling BCWrapper and sending
 * the result back to JavaScript through mainBridge. Authorization runs either a normal unlock or a
 * one-time biometric-activation unlock, depending on a flag in UserRepository. Any exception
 * becomes a negative result rather than leaving the bridge call unanswered. handle returns true
 * for these two events and false for any other, which it leaves untouched.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.SetNewPinResultDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import timber.log.Timber

internal class AuthorizationHandler(
    val wrapper: BCWrapper,
    val userRepository: UserRepository
) : EventHandler {

    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        when (event) {
            is BridgeEvent.RequestActionAuthorization -> {
                val isAuthorized = try {
                    // The activation flag is one-shot and is cleared before the unlock, so it
                    // stays false even if unlockToActivateBiometrics throws. If that unlock
                    // returns false, useBiometrics is set to false and the action is reported as
                    // not authorized.
                    if (userRepository.activateBiometricsOngoing) {
                        userRepository.activateBiometricsOngoing = false
                        val isActivationSuccessful = wrapper.unlockToActivateBiometrics(event.payload)
                        userRepository.useBiometrics = isActivationSuccessful
                        isActivationSuccessful
                    } else {
                        wrapper.unlock(event.payload)
                    }
                } catch (e: Exception) {
                    false
                }

                // Both outcomes send the host config right after the authorization result, so
                // JavaScript gets it whether or not the unlock succeeded.
                if (isAuthorized) {
                    NativeJsBridge.isActionAuthorized(mainBridge.bridge, true)
                    NativeJsBridge.setSdkHostConfig(mainBridge.bridge, wrapper.sdkHostConfig.toJson())
                } else {
                    NativeJsBridge.isActionAuthorized(mainBridge.bridge, false)
                    NativeJsBridge.setSdkHostConfig(mainBridge.bridge, wrapper.sdkHostConfig.toJson())
                }
                return true
            }

            is BridgeEvent.SetNewPin -> {
                Timber.d("Set New Pin")
                try {
                    // Success is reported only when changePin returns without throwing.
                    wrapper.changePin(event.oldPin, event.newPin)
                    NativeJsBridge.setNewPinResult(mainBridge.bridge, SetNewPinResultDto(true).toJson())
                } catch (t: Throwable) {
                    Timber.e(t, "Error changing pin")
                    NativeJsBridge.setNewPinResult(mainBridge.bridge, SetNewPinResultDto(false).toJson())
                }
                return true
            }

            else -> {
                return false
            }
        }
    }
}
