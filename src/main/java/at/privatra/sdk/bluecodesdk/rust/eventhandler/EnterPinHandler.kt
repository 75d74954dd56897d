/*
 * Handles the two unlock events from the bridge. A PIN entry is passed to the use case along with
 * the main bridge and the event payload. A biometric unlock request is run through the wrapper
 * with the current activity, and its outcome is reported back on the main bridge. Any other event
 * returns false.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.EnterPinUseCase
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

internal class EnterPinHandler(
    private val wrapper: BCWrapper,
    private val userRepository: UserRepository,
    private val enterPinUseCase: EnterPinUseCase,
) : EventHandler {
    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent,
    ): Boolean {
        if (event is BridgeEvent.EnterPin) {
            enterPinUseCase.invoke(mainBridge, event.payload)
            return true
        } else if (event is BridgeEvent.UnlockWithBiometrics) {
            // result has three states: true is a successful unlock, false is a failed unlock, and
            // null means no activity was available. An exception thrown by the biometric call is
            // treated as false.
            val result = try {
                // Either the provider reference or the object it holds may be null. Both cases
                // lead to the null branch below.
                val activity = DependencyProvider.activity?.get()

                if (activity != null) {
                    wrapper.unlockWithBiometrics(activity)
                } else {
                    null
                }
            } catch (e: Exception) {
                // handle it as if unlocking was not successful
                false
            }

            when (result) {
                true ->
                    NativeJsBridge.unlockSuccessful(mainBridge.bridge)

                // On failure, biometrics is turned off in the repository. The host config and the
                // unlocked flag are then sent again so the JS side receives the changed state.
                false -> {
                    userRepository.useBiometrics = false

                    NativeJsBridge.setSdkHostConfig(
                        mainBridge.bridge,
                        wrapper.sdkHostConfig.toJson(),
                    )
                    NativeJsBridge.setSdkUnlocked(
                        mainBridge.bridge,
                        wrapper.isUnlocked,
                    )
                }

                // When there was no activity, no setting is changed. Only the current unlocked
                // state is reported.
                null ->
                    NativeJsBridge.setSdkUnlocked(
                        mainBridge.bridge,
                        wrapper.isUnlocked,
                    )
            }
            return true
        }
        return false
    }
}
