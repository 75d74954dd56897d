/*
 * Pushes the full initial state into a web view bridge once it reports that its event
 * subscriptions are established. The database connection request and the welcome config are sent
 * only when the event came from the main bridge. One-shot values kept in settings (URL scheme,
 * merchant suggestion scheme, remote push notification and settings deep link) are cleared as they
 * are read. Each of them therefore reaches only the first bridge that subscribes afterwards. The
 * initialised flag is set after most values, and the theme and settings deep link follow it.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import android.content.Context
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.presentation.viewservices.network.AppNetworkObserver
import at.privatra.sdk.bluecodesdk.public_.models.toDto
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.CustomLayoutProviderDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CustomLoadingProviderDto
import at.privatra.sdk.bluecodesdk.rust.dtos.SetDeepLinkDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.encodeImageAtUrlToBase64
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType
import kotlinx.coroutines.runBlocking

internal class EstablishedWebViewEventSubscriptionsHandler(
    private val wrapper: BCWrapper,
    private val settingsRepository: SettingsRepository,
    private val providerRepository: ProviderRepository,
    private val appNetworkObserver: AppNetworkObserver,
    private val rendererRepository: RendererRepository,
    private val context: Context,
) : EventHandler {
    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent,
    ): Boolean {
        if (event !is BridgeEvent.EstablishedEventSubscriptions) {
            return false
        }
        // This is true only when the main bridge raised the event itself. The steps gated on it
        // are skipped for every other bridge.
        val oncePerJsBridge = mainBridge == eventBridge
        if (oncePerJsBridge) {
            // getDatabasePath resolves this file name inside the app's private database directory.
            // The native side is asked to open that path.
            val dbPath = context.getDatabasePath("privatra-sdk.sqlite").path
            NativeJsBridge.requestDatabaseConnection(mainBridge.bridge, dbPath)
        }
        // Layout flags go to the main bridge, while every call below targets the bridge that
        // raised the event.
        NativeJsBridge.setCustomLayoutProvider(
            mainBridge.bridge,
            CustomLayoutProviderDto(
                providerRepository.getCustomLayoutProvider()?.customHeader != null,
                providerRepository.getCustomLayoutProvider()?.customFooter != null,
            ).toJson(),
        )

        NativeJsBridge.setCustomLoadingProvider(
            eventBridge.bridge,
            CustomLoadingProviderDto(
                runBlocking {
                    context.encodeImageAtUrlToBase64(providerRepository.getLoadingViewProvider()?.loadingImageUrl)
                },
            ).toJson(),
        )

        // Each optional value below is sent only when it is non-null. A missing value skips its
        // call entirely.
        settingsRepository.config.customTextJSON?.let { customTexts ->
            NativeJsBridge.setCustomTextProvider(
                eventBridge.bridge,
                customTexts,
            )
        }

        // Extended texts need two things: the wrapper flag must be on and the config value must be
        // present.
        if (wrapper.isExtendedTextProviderEnabled) {
            settingsRepository.config.extendedCustomTextJSON?.let { extendedCustomTexts ->
                NativeJsBridge.setExtendedCustomTextProvider(
                    eventBridge.bridge,
                    extendedCustomTexts,
                )
            }
        }
        NativeJsBridge.setSdkUnlocked(
            eventBridge.bridge,
            wrapper.isUnlocked,
        )

        NativeJsBridge.setSdkHostConfig(
            eventBridge.bridge,
            wrapper.sdkHostConfig.toJson(),
        )

        // The welcome config is sent only to the main bridge.
        if (oncePerJsBridge) {
            NativeJsBridge.setWelcomeConfig(
                eventBridge.bridge,
                wrapper.welcomeConfig.toJson(),
            )
        }

        // The scheme is captured in it before the stored value is cleared. It is delivered once,
        // with the second DTO field left null.
        settingsRepository.config.urlScheme?.let {
            settingsRepository.clearUrlScheme()
            NativeJsBridge.setDeepLink(
                eventBridge.bridge,
                SetDeepLinkDto(it, null).toJson(),
            )
        }

        settingsRepository.config.merchantSuggestionSchemeJSON?.let {
            settingsRepository.clearMerchantSuggestionScheme()
            NativeJsBridge.setMerchantSuggestionDeepLink(
                eventBridge.bridge,
                it,
            )
        }

        // The theme and the custom suggestions are never cleared here, so every bridge that
        // subscribes receives them.
        settingsRepository.config.merchantSuggestionThemeJSON?.let {
            NativeJsBridge.setCustomMerchantSuggestionTheme(
                eventBridge.bridge,
                it,
            )
        }

        settingsRepository.config.customMerchantSuggestionsJSON?.let {
            NativeJsBridge.setCustomMerchantSuggestions(
                eventBridge.bridge,
                it,
            )
        }

        // The stored push payload is cleared, converted to a DTO and serialised before it is
        // forwarded.
        settingsRepository.config.remotePushNotification?.let { remotePushPayload ->
            settingsRepository.clearRemotePushNotification()
            NativeJsBridge.didReceiveRemotePushNotification(eventBridge.bridge, remotePushPayload.toDto().toJson())
        }

        NativeJsBridge.setNetworkConnectivityType(
            eventBridge.bridge,
            appNetworkObserver.getNetworkConnectedDto(),
        )

        NativeJsBridge.setInitialised(eventBridge.bridge, true)

        // The renderer type and custom content are recorded only for the main resource type.
        if (event.resourceType == WebViewResourceType.MAIN) {
            rendererRepository.setLastUsedRenderType()
            rendererRepository.setLastUsedRendererCustomContent()
        }

        // Apply the custom theme after the other settings
        val customTheme = settingsRepository.config.customTheme
        if (customTheme != null) {
            NativeJsBridge.setCustomTheme(eventBridge.bridge, customTheme.toDto(context).toJson())
        }

        // Only settings web views use the settings deep link. It is reset to null in every case,
        // including when none was stored.
        if (event.resourceType == WebViewResourceType.SETTINGS) {
            val settingsDeepLink = settingsRepository.getSettingsDeepLink()
            if (settingsDeepLink != null) {
                NativeJsBridge.setSettingsDeepLink(eventBridge.bridge, settingsDeepLink)
            }
            settingsRepository.setSettingsDeepLink(null)
        }

        return true
    }
}
