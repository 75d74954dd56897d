/*
 * Sets up a PIN on the main thread, then enables the tutorial and stores the biometrics choice.
 * Finally it reports completion with the wrapper's current SDK state to the bridge, if one is
 * given.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SetupPinUseCase(
    private val wrapper: BCWrapper,
    private val userRepository: UserRepository,
    private val settingsRepository: SettingsRepository
) {
    suspend operator fun invoke(bridge: NativeJsBridge?, pin: String, useBiometrics: Boolean): Boolean =
        withContext(Dispatchers.Main) {
            try {
                wrapper.setupPin(pin, useBiometrics)
                // These settings are written only after setupPin returns, so a setup that throws
                // leaves them unchanged.
                settingsRepository.showTutorial = true
                userRepository.useBiometrics = useBiometrics
                if (bridge != null) {
                    NativeJsBridge.setupPinComplete(bridge.bridge, wrapper.sdkState.value)
                }
            } catch (e: Exception) {
                if (bridge != null) {
                    // If setupPinComplete throws, both settings have already been written even
                    // though failure is reported.
                    NativeJsBridge.setupPinFailed(bridge.bridge)
                }
                return@withContext false
            }
            return@withContext true
        }
}
