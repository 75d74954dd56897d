/*
 * Connects card-related events from the web page to the token wrapper, and pushes the results back
 * through the main bridge. The handler keeps the last loaded card list in memory. The offline and
 * online loads both replace that list, and the online fetch receives it as input. A true result
 * means the event was claimed, even when the SDK was locked and only a log line was written. A
 * false result leaves the event for another handler.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.CardDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import timber.log.Timber

internal class CardsHandler(
    private val wrapper: BCWrapper,
    private val settingsRepository: SettingsRepository,
    private val uiStateRepository: UiStateRepository,
) : EventHandler {

    /**
     * Starts empty, so an online load that runs before any offline load passes an empty list to
     * getOnlineCards.
     */
    private var cards = emptyList<CardDto>()

    override suspend fun handle(mainBridge: NativeJsBridge, eventBridge: NativeJsBridge, event: BridgeEvent): Boolean {
        when (event) {
            is BridgeEvent.RequestOfflineCards -> {
                if (wrapper.isUnlocked) {
                    cards = wrapper.getOfflineCards()
                    // The stored index is sent first, then the card JSON, and only then is the
                    // page told to show the payment view.
                    NativeJsBridge.setCurrentCardIndex(mainBridge.bridge, settingsRepository.currentCardIndex)
                    NativeJsBridge.setOfflineCards(mainBridge.bridge, cards.toJson())
                    NativeJsBridge.navigateToPaymentView(mainBridge.bridge)
                } else {
                    Timber.e("Request offline card was called but sdk is locked.")
                }
            }

            is BridgeEvent.RequestOnlineCards -> {
                if (wrapper.isUnlocked) {
                    loadOnlineCards(mainBridge)
                } else {
                    Timber.e("Request online card was called but sdk is locked.")
                }
            }

            is BridgeEvent.SaveCurrentCardIndex -> {
                // The index is stored as received and is not checked against the size of the
                // current card list.
                settingsRepository.currentCardIndex = event.payload
            }

            is BridgeEvent.RemoveCard -> {
                // A failed removal is logged and the page gets no reply either way.
                try {
                    wrapper.removeCard(event.cardId)
                } catch (exception: Exception) {
                    Timber.e(exception, "Removing card failed.")
                }
            }

            is BridgeEvent.RequestHasOnboardedCard -> {
                // Any exception from the wrapper is reported to the page as false, so the page
                // cannot tell an error from having no onboarded cards.
                val hasOnboardedCards = try {
                    wrapper.hasOnboardedCards()
                } catch (exception: Exception) {
                    false
                }
                NativeJsBridge.hasOnboardedCards(mainBridge.bridge, hasOnboardedCards)
            }

            else -> return false
        }

        return true
    }

    /**
     * On success the page receives the new cards, the host config and the optional extended text.
     * On failure the cards field keeps its old value, because the assignment never happens. If a
     * later bridge call throws, the new list is already stored but the page is told the fetch
     * failed.
     */
    private suspend fun loadOnlineCards(bridge: NativeJsBridge) {
        try {
            cards = wrapper.getOnlineCards(cards)
            NativeJsBridge.setCurrentCardIndex(bridge.bridge, settingsRepository.currentCardIndex)
            NativeJsBridge.setOnlineCards(bridge.bridge, cards.toJson())
            NativeJsBridge.setSdkHostConfig(bridge.bridge, wrapper.sdkHostConfig.toJson())
            NativeJsBridge.navigateToPaymentView(bridge.bridge)
            NativeJsBridge.executeDeepLinkIfAny(bridge.bridge)

            if (wrapper.isExtendedTextProviderEnabled) {
                // The text is sent only when the wrapper enables the provider and the config holds
                // non-null JSON.
                val extendedCustomText = settingsRepository.getConfig().extendedCustomTextJSON
                if (extendedCustomText != null) {
                    NativeJsBridge.setExtendedCustomTextProvider(bridge.bridge, extendedCustomText)
                }
            }
        } catch (exception: Exception) {
            // The fallback still navigates to the payment view with the stored index but sends no
            // online cards. After that it signals the failure.
            NativeJsBridge.setCurrentCardIndex(bridge.bridge, settingsRepository.currentCardIndex)
            NativeJsBridge.setSdkHostConfig(bridge.bridge, wrapper.sdkHostConfig.toJson())
            NativeJsBridge.navigateToPaymentView(bridge.bridge)
            NativeJsBridge.executeDeepLinkIfAny(bridge.bridge)
            NativeJsBridge.failedToFetchOnlineCards(bridge.bridge)
        }

        // Runs after both the success path and the fallback path, but is skipped if a call inside
        // the catch block throws.
        uiStateRepository.isVasFullscreenEnabled().value = wrapper.isVasFullscreenEnabled
    }
}
