/*
 * Listens for onboarding requests from the tutorial, card view and VAS web view event streams, and
 * opens an onboarding web page as a bottom sheet over the payment view. A relay tracks whether a
 * PIN is still required, driven by PIN view events, and its value is passed to an optional custom
 * onboarding interceptor that decides whether onboarding goes ahead or cards are reloaded instead.
 * All subscriptions are set up at construction. Onboarding runs in a coroutine because resolving
 * the URL can suspend.
 */
package at.privatra.sdk.ui.presentation.viewservices.onboarding

import android.content.Context
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnOnboarding
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnPinCreated
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnPinVerified
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnPinVerifiedWithBiometrics
import at.privatra.sdk.ui.features.tutorial.BCUiTutorialEventOnOnboarding
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewEventOnOnboarding
import at.privatra.sdk.ui.presentation.viewservices.navigation.BottomSheetWebViewNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationEventForPaymentView
import at.privatra.sdk.ui.presentation.viewservices.progress.ProgressService
import at.privatra.sdk.ui.utils.rx.subscribeIO
import com.jakewharton.rxrelay2.BehaviorRelay
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal class OnboardingServiceImpl(
    private val context: Context,
    private val notificationRepository: NotificationRepository,
    private val providerRepository: ProviderRepository,
    private val cardRepository: CardRepository,
    private val progressService: ProgressService,
) : OnboardingService {
    // true until the PIN is verified, true again once a new PIN is created
    private val pinRequiredSubject = BehaviorRelay.createDefault(true)

    /**
     * The PIN subscription is registered before the onboarding subscriptions.
     */
    init {
        subscribeToPinEvents()
        subscribeToEvents()
    }

    private fun showOnboarding(title: String?, url: String?) {
        val customOnboardingProvider = providerRepository.customOnboardingProvider
        if (customOnboardingProvider != null) {
            // Progress stays forced on while the interceptor decides and is cleared in its
            // callback whatever the outcome.
            progressService.forceProgress(true)
            // The relay is created with a default and only ever receives true or false, so its
            // value is never null here.
            customOnboardingProvider.getCustomOnboardingInterceptor(
                pinRequiredSubject.value!!,
            ) {
                progressService.forceProgress(false)
                // True continues to onboarding; false skips it and reloads the cards instead.
                if (it) {
                    GlobalScope.launch {
                        startOnboarding(title, url)
                    }
                } else {
                    cardRepository.reloadCards()
                }
            }
        } else {
            GlobalScope.launch {
                startOnboarding(title, url)
            }
        }
    }

    private fun subscribeToEvents() {
        notificationRepository.tutorialEvent
            .filter { event -> event is BCUiTutorialEventOnOnboarding }
            .subscribeIO {
                // Each tutorial onboarding event opens a one-shot subscription, so onboarding is
                // shown once, on the next payment view event.
                notificationRepository.paymentViewEvent.take(1).subscribeIO {
                    showOnboarding(null, null)
                }
            }
        notificationRepository.cardViewEvent
            .filter { event -> event is BCUiCardViewEventOnOnboarding }
            .subscribeIO { event ->
                if (event is BCUiCardViewEventOnOnboarding) {
                    showOnboarding(event.title, event.url)
                }
            }
        notificationRepository.vasWebViewEvent
            .filter { event -> event is BCUiVasWebViewEventOnOnboarding }
            .subscribeIO { showOnboarding(null, null) }
    }

    private fun subscribeToPinEvents() {
        notificationRepository.pinViewEvent.subscribeIO { event ->
            when (event) {
                is BCUiPinViewEventOnPinVerified, is BCUiPinViewEventOnPinVerifiedWithBiometrics -> {
                    pinRequiredSubject.accept(false)
                }
                is BCUiPinViewEventOnPinCreated -> {
                    pinRequiredSubject.accept(true)
                }
            }
        }
    }

    private suspend fun startOnboarding(title: String?, url: String?) {
        // An explicit URL wins; for example, a null URL makes this fetch one from the card
        // repository, and a blank result only logs below.
        val onboardingUrl = url ?: cardRepository.getOnboardingUrl()

        if (!onboardingUrl.isNullOrBlank()) {
            // Only HTTPS pages are allowed but redirects are, and a missing title falls back to
            // the string resource.
            notificationRepository.post(
                NavigationEventForPaymentView(
                    navigationRequest = BottomSheetWebViewNavigationRequest(
                        title ?: context.getString(R.string.bcui_onboarding_webview_title),
                        onboardingUrl,
                        isAllowingHttp = false,
                        isAllowingRedirects = true
                    )
                )
            )
        } else {
            Timber.d("Invalid onboarding url.")
        }
    }
}
