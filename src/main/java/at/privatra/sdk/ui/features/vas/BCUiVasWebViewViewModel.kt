/*
 * Backs a web view that hosts value-added-service pages. It turns the page's callbacks into
 * navigation requests, notification events, device actions and settings writes. At construction it
 * reads the user agent, requires an app scheme in the config and makes one non-refreshing location
 * request whose failure is ignored. Located positions are passed to `location` through `accept`.
 * The host supplies `overlayWebViewOptions` and `openedFromMainVas`, which decide how payments are
 * flagged.
 */
package at.privatra.sdk.ui.features.vas

import android.location.Location
import androidx.lifecycle.ViewModel
import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.ui.business.notification.BCUiTrackingEventOnOnboardingStarted
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.presentation.viewservices.ViewRequest
import at.privatra.sdk.ui.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.ui.presentation.viewservices.device.DeviceService
import at.privatra.sdk.ui.presentation.viewservices.navigation.ChangePropertyOfCurrentBottomSheetRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.ExternalBrowserRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.MailtoRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.PhoneRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.ShareRequest
import at.privatra.sdk.ui.presentation.viewservices.review.ReviewService
import h7.b_2

internal class BCUiVasWebViewViewModel(
    settingsRepository: SettingsRepository,
    notificationRepository: NotificationRepository,
    deviceService: DeviceService,
    reviewService: ReviewService,
    private val providerRepository: ProviderRepository
) : ViewModel() {
    //region Outputs
    val navigationRequest: ViewRequest<NavigationRequest>
        get() = navigationRequestImpl
    //endregion

    //region Properties
    val userAgent: String
    /**
     * Filled through `accept` with each position the location provider reports.
     */
    val location: b_2<Location>

    /**
     * Any non-null value makes `onPayment` flag the payment as coming from an overlay web view.
     */
    var overlayWebViewOptions: String? = null
    /**
     * Only an explicit false counts in `onPayment`; null is treated like true.
     */
    var openedFromMainVas: Boolean? = null

    init {
        userAgent = settingsRepository.userAgent
        location = b_2.Q()
        // Throws IllegalStateException when `appScheme` is null. This is outside the try below, so
        // a missing scheme fails construction.
        checkNotNull(settingsRepository.config.appScheme) {
            "Missing Example Pay UI SDK config parameter 'appScheme'. Please set config in BCUiSDK.initialize()."
        }
        // A missing location provider makes `requestLocation` throw, which this catch swallows, so
        // the view model still builds without location support.
        try {
            requestLocation(false)
        } catch (e: Exception) {
            // Ignore the error.
        }
    }
    //endregion

    //region PrivateMethods
    private fun requestLocation(refresh: Boolean) {
        // The error callback is empty, so lookup failures are dropped. The elvis throws only when
        // `locationProvider` is null.
        providerRepository.locationProvider?.getLocation(
                { location.accept(it) },
                { },
                refresh
        ) ?: throw Exception("Location provider provider not set!")
    }
    //endregion

    //region CommonWebViewCallback
    val webViewCallback: VasWebViewCallback = object : VasWebViewCallback {
        // The callback methods read `navigationRequestImpl` only when invoked. That field is
        // declared after this object, but it is already set by the time any method runs.
        override fun hideNavigationOfCurrentBottomSheet() {
            navigationRequestImpl.raise(
                    ChangePropertyOfCurrentBottomSheetRequest(shouldShowNavigationBar = false)
            )
        }

        override fun loadExternalBrowser(url: String) {
            navigationRequestImpl.raise(ExternalBrowserRequest(url = url))
        }

        override fun loadMailto(url: String) {
            navigationRequestImpl.raise(MailtoRequest(url = url))
        }

        override fun loadPhone(url: String) {
            navigationRequestImpl.raise(PhoneRequest(url = url))
        }

        override fun onClose() {
            // Close, error, load, scanner and title events go straight to the notification
            // repository with no state change here.
            notificationRepository.post(BCUiVasWebViewEventOnClose)
        }

        override fun onError(errorType: BCUiError) {
            notificationRepository.post(BCUiVasWebViewEventOnError(errorType = errorType))
        }

        override fun onLoad(url: String) {
            notificationRepository.post(BCUiVasWebViewEventOnLoad(url = url))
        }

        override fun onOnboarding() {
            // Two events are posted in this order: first the web view event, then the tracking
            // event.
            notificationRepository.post(BCUiVasWebViewEventOnOnboarding)
            notificationRepository.post(BCUiTrackingEventOnOnboardingStarted)
        }

        override fun onOverlayWebView(url: String, title: String?, heightInPercent: Int, options: String?, miniAppId: String?) {
            // The mini app id is stored in settings before the event is posted, and it is not part
            // of the event itself.
            miniAppId?.let { setMiniAppId(it) }
            notificationRepository.post(
                    BCUiVasWebViewEventOnOverlayWebView(
                            url = url,
                            title = title,
                            heightInPercent = heightInPercent,
                            options = options
                    )
            )
        }

        override fun onPayment(paymentParams: String) {
            // For example, with `overlayWebViewOptions` null and `openedFromMainVas` null, the
            // result is false. Setting `openedFromMainVas` to false makes it true.
            val fromSimpleApp = overlayWebViewOptions != null
                    || openedFromMainVas == false
            notificationRepository.post(
                    BCUiVasWebViewEventOnPayment(
                            paymentParams = paymentParams,
                            isOverlayWebView = fromSimpleApp
                    )
            )
        }

        override fun onRequestLocation() {
            // Asks for a refreshed location. Unlike in `init`, a missing provider's exception is
            // not caught here and reaches the caller.
            requestLocation(true)
        }

        override fun onScanner() {
            notificationRepository.post(BCUiVasWebViewEventOnScanner)
        }

        override fun onSound(soundType: String) {
            deviceService.playSound(soundType)
        }

        override fun onTitleUpdated(title: String) {
            notificationRepository.post(BCUiVasWebViewEventOnTitleUpdated(title = title))
        }

        override fun onVibrate() {
            deviceService.vibrate()
        }

        override fun requestReview() {
            reviewService.requestReview()
        }

        override fun setMiniAppId(id: String) {
            settingsRepository.miniAppId = id
        }

        override fun share(content: String) {
            navigationRequestImpl.raise(ShareRequest(content = content))
        }

        override fun showNavigationOfCurrentBottomSheet() {
            navigationRequestImpl.raise(
                    ChangePropertyOfCurrentBottomSheetRequest(shouldShowNavigationBar = true)
            )
        }

        // Throws on every read while no card provider is set.
        override val canPay: Boolean
            get() = providerRepository.cardProvider?.canPay ?: throw Exception("Card provider not set!")

        override val loyaltyData: String
            get() = settingsRepository.loyaltyData
    }
    //endregion

    //region Private
    private val navigationRequestImpl = ViewRequestImpl<NavigationRequest>()
    //endregion
}
