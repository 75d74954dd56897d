/*
 * Answers legal-agreement events from the web side through BCWrapper. It sends the host config and
 * the legal config, with the theme taken from settings, to the event bridge, or reports failure
 * when no config is available. Accepting the agreement updates the wrapper, refreshes the host
 * config on the main bridge and navigates to the PIN view.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.public_.models.toDto
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.LegalConfigDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.rust.models.SdkState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LegalHandler(
    val wrapper: BCWrapper,
    private val settingsRepository: SettingsRepository,
    private val mainCoroutineScope: CoroutineScope,
) : EventHandler {

    private suspend fun loadLegal(
        eventBridge: NativeJsBridge,
    ) {
        val legalConfig = wrapper.loadLegalConfig()
        applyLegalConfig(eventBridge, legalConfig)
    }

    /**
     * The host config is always sent first. A non-null dto is then sent with its theme replaced by
     * the settings' legal theme, which is null when none is set. A null dto triggers
     * getLegalConfigFailed instead.
     */
    private fun applyLegalConfig(eventBridge: NativeJsBridge, dto: LegalConfigDto?) {
        NativeJsBridge.setSdkHostConfig(
            eventBridge.bridge,
            wrapper.sdkHostConfig.toJson()
        )

        dto?.let {
            val legalTheme = settingsRepository.config.legalTheme
            NativeJsBridge.setLegalConfig(
                eventBridge.bridge, it.copy(theme = legalTheme?.toDto()).toJson()
            )
        } ?: NativeJsBridge.getLegalConfigFailed(
            eventBridge.bridge
        )
    }

    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        when (event) {
            is BridgeEvent.AcceptLegalAgreement -> {
                wrapper.acceptLegal()
                // The host config is sent again after acceptLegal so the main bridge gets the
                // state after acceptance before navigation.
                NativeJsBridge.setSdkHostConfig(
                    mainBridge.bridge,
                    wrapper.sdkHostConfig.toJson()
                )
                NativeJsBridge.navigateToPinView(mainBridge.bridge)
            }

            is BridgeEvent.RequestLegalConfig -> {
                // If the SDK is already registered, the locally stored legal config is applied first.
                if (wrapper.sdkState == SdkState.REGISTERED) {
                    applyLegalConfig(eventBridge, wrapper.getStoredLegal())

                    // Then the legal config is loaded anyway in the background.
                    mainCoroutineScope.launch {
                        // This background load sends the host and legal config a second time,
                        // replacing the stored values applied just above.
                        loadLegal(eventBridge)
                    }
                } else {
                    // When not registered, no stored config is used and handle suspends until the
                    // load finishes.
                    loadLegal(eventBridge)
                }
            }

            else -> return false
        }

        return true
    }
}
