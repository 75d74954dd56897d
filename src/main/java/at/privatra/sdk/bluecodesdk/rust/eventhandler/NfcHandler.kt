/*
 * Answers NFC requests from the JS bridge. Five of the six handled events go to the custom NFC
 * provider from ProviderRepository, and card-info requests are answered from card data in
 * BCWrapper. Every reply goes out on eventBridge.bridge, either directly or from the callbacks
 * given to the provider. handle returns true for these six events and false for any other event.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.NfcCardInfoDto
import at.privatra.sdk.token.BCNfcStates
import at.privatra.sdk.token.toJson

/**
 * Forwards NFC bridge events to the custom NFC provider and reports every outcome through
 * eventBridge.bridge, so the JS side gets an answer even when no provider is configured.
 */
internal class NfcHandler(
    private val wrapper: BCWrapper,
    private val providerRepository: ProviderRepository,
) : EventHandler {

    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent,
    ): Boolean {
        return when (event) {
            is BridgeEvent.RequestSetupNfcOnboarding -> {
                // The provider is looked up again on every event, so no provider reference is kept
                // between calls.
                val customNfcProvider = providerRepository.getCustomNfcProvider()
                if (customNfcProvider == null) {
                    // Without a provider, the request is answered with a failure right away
                    // instead of getting no reply.
                    NativeJsBridge.nfcOnboardingFailed(eventBridge.bridge)
                } else {
                    try {
                        // A known card is registered for onboarding first; the provider is started either way.
                        wrapper.findOnlineCard(event.cardId)?.let { bcCard ->
                            wrapper.requestNfcOnboarding(bcCard.reference)
                        }
                        // The provider's success and failure callbacks become the
                        // onboarding-successful and onboarding-failed replies.
                        customNfcProvider.startOnboarding(
                            event.cardId,
                            { NativeJsBridge.nfcOnboardingSuccessful(eventBridge.bridge) },
                            { NativeJsBridge.nfcOnboardingFailed(eventBridge.bridge) },
                        )
                    } catch (e: Exception) {
                        // An exception from the card lookup, the onboarding registration or the
                        // provider start is turned into a failed-onboarding reply.
                        NativeJsBridge.nfcOnboardingFailed(eventBridge.bridge)
                    }
                }
                true
            }

            is BridgeEvent.RequestCancelNfcOnboarding -> {
                val customNfcProvider = providerRepository.getCustomNfcProvider()
                if (customNfcProvider == null) {
                    // Without a provider, a cancel request is reported as a failed onboarding, not
                    // as canceled.
                    NativeJsBridge.nfcOnboardingFailed(eventBridge.bridge)
                } else {
                    // Both callbacks send the canceled reply, so the JS side sees canceled
                    // whatever the provider's outcome.
                    customNfcProvider.cancelOnboarding(
                        event.cardId,
                        { NativeJsBridge.nfcOnboardingCanceled(eventBridge.bridge) },
                        { NativeJsBridge.nfcOnboardingCanceled(eventBridge.bridge) },
                    )
                }
                true
            }

            is BridgeEvent.RequestNfcPayment -> {
                val customNfcProvider = providerRepository.getCustomNfcProvider()
                if (customNfcProvider == null) {
                    // With no provider, a payment request is answered as if the payment had been
                    // canceled.
                    NativeJsBridge.didCancelNfcPayment(eventBridge.bridge)
                } else {
                    // Success reports the payment as started; failure reports it as canceled.
                    customNfcProvider.startPayment(
                        event.cardId,
                        { NativeJsBridge.didStartNfcPayment(eventBridge.bridge) },
                        { NativeJsBridge.didCancelNfcPayment(eventBridge.bridge) },
                    )
                }
                true
            }

            is BridgeEvent.RequestCancelNfcPayment -> {
                val customNfcProvider = providerRepository.getCustomNfcProvider()
                if (customNfcProvider == null) {
                    NativeJsBridge.didCancelNfcPayment(eventBridge.bridge)
                } else {
                    customNfcProvider.cancelPayment(
                        event.cardId,
                        { NativeJsBridge.didCancelNfcPayment(eventBridge.bridge) },
                        { NativeJsBridge.didCancelNfcPayment(eventBridge.bridge) },
                    )
                }
                true
            }

            is BridgeEvent.RequestRemoveNfcPayment -> {
                val customNfcProvider = providerRepository.getCustomNfcProvider()
                if (customNfcProvider == null) {
                    // Removal is reported as done even with no provider, and both provider
                    // callbacks send that same reply.
                    NativeJsBridge.didRemoveNfcPayment(eventBridge.bridge)
                } else {
                    customNfcProvider.removeOnboardedContract(
                        event.cardId,
                        { NativeJsBridge.didRemoveNfcPayment(eventBridge.bridge) },
                        { NativeJsBridge.didRemoveNfcPayment(eventBridge.bridge) },
                    )
                }
                true
            }

            is BridgeEvent.RequestNfcCardInfo -> {
                // The card may not be found, and the DTO then uses defaults: an unknown cardId
                // gives state SETUP and isNfcPaymentSupported false.
                val card = wrapper.findOnlineCard(event.cardId)
                val dto = NfcCardInfoDto(
                    cardId = event.cardId,
                    state = card?.nfcState ?: BCNfcStates.SETUP,
                    isNfcPaymentSupported = card?.isNfcPaymentSupported ?: false,
                )
                // The DTO is serialized with toJson and sent to the JS side, so this request
                // always gets a reply.
                NativeJsBridge.setNfcCardInfo(eventBridge.bridge, dto.toJson())
                true
            }

            else -> false
        }
    }
}
