/*
 * Installs the translation provider sent by the JS side. A SetNativeUiTranslationProvider payload
 * is validated, then wrapped with the settings repository into a TranslationProviderImpl and
 * stored in the provider repository; any other event yields false.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.provider.TranslationProviderImpl
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

class TranslationHandler(
    private val providerRepository: ProviderRepository,
    private val settingsRepository: SettingsRepository
) : EventHandler {
    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        return when (event) {
            is BridgeEvent.SetNativeUiTranslationProvider -> {
                // Validation runs before the provider is set, so if it throws, the current
                // provider stays in place.
                event.payload.validate()
                providerRepository.setTranslationProvider(
                    TranslationProviderImpl(
                        event.payload,
                        settingsRepository
                    )
                )
                true
            }

            else -> false
        }
    }
}
