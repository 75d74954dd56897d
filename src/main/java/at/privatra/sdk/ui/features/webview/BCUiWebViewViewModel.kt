/*
 * Backs the web view screen by turning web view callbacks into app-wide events and navigation
 * requests. Every callback except requestLocationPermission either posts a web view event to
 * NotificationRepository or raises a NavigationRequest on navigationRequests. The fragment
 * observes those requests through navigationRequest. Location permission is delegated to the
 * provider held by ProviderRepository. Construction fails if the SDK config has no appScheme.
 */
package at.privatra.sdk.ui.features.webview

import androidx.lifecycle.ViewModel
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.presentation.viewservices.ViewRequest
import at.privatra.sdk.ui.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.ui.presentation.viewservices.navigation.ExternalBrowserRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.MailtoRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.PhoneRequest
import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.business.models.BCUiGenericError

internal class BCUiWebViewViewModel(
    settingsRepository: SettingsRepository,
    notificationRepository: NotificationRepository,
    providerRepository: ProviderRepository
): ViewModel() {
    // Navigation Requests
    private val navigationRequests = ViewRequestImpl<NavigationRequest>()

    /**
     * Navigation request emitter.
     */
    val navigationRequest: ViewRequest<NavigationRequest> = navigationRequests

    /**
     * User Agent.
     */
    val userAgent = settingsRepository.userAgent

    /**
     * If enabled the webview enables the progress bar on top.
     */
    var isProgressBarEnabled = true

    init {
        // Fails at construction, so the web view screen cannot be created without appScheme
        // configured, and the exception reaches whatever resolves this view model.
        if (settingsRepository.config.appScheme == null) {
            throw IllegalStateException("Missing Privatra UI SDK config parameter 'appScheme'. Please set config in BCUiSDK.initialize().")
        }
    }

    // =============================================================================================
    //      WEB VIEW CALLBACK
    // =============================================================================================

    /**
     * WebView callback.
     * Posts WebView events and raises navigation requests.
     */
    val webViewCallback = object: WebViewCallback {
        override fun onClose() {
            notificationRepository.post(BCUiWebViewEventOnClose)
        }

        override fun onError(errorType: BCUiError) {
            notificationRepository.post(BCUiWebViewEventOnError(errorType))
        }

        override fun onAllowResume(allowResume: Boolean) {
            notificationRepository.post(BCUiWebViewEventOnAllowResume(allowResume))
        }

        // The three load methods only raise requests. Handling them is left to whatever subscribes
        // to navigationRequest, which in the fragment is its NavigationService.
        override fun loadExternalBrowser(url: String) {
            navigationRequests.raise(ExternalBrowserRequest(url))
        }

        override fun loadMailto(url: String) {
            navigationRequests.raise(MailtoRequest(url))
        }

        override fun loadPhone(url: String) {
            navigationRequests.raise(PhoneRequest(url))
        }

        // The fragment handles this event type to show or hide its progress bar.
        override fun onShowLoading(isLoading: Boolean) {
            notificationRepository.post(BCUiWebViewEventOnLoading(isLoading))
        }

        override fun onLoadingProgressChanged(progress: Int) {
            notificationRepository.post(BCUiWebViewEventOnLoadingProgressChanged(progress))
        }

        override fun onTitleUpdated(title: String) {
            notificationRepository.post(BCUiWebViewEventOnTitleUpdated(title))
        }

        // Success and errors from the provider are passed straight through to the caller's
        // lambdas.
        override fun requestLocationPermission(success: () -> Unit, error: (BCUiError) -> Unit) {
            // With no location provider set, the request is refused at once.
            providerRepository.locationProvider?.requestLocationPermission({
                success()
            }, {
                error(it)
            }) ?: error(BCUiGenericError("Location provider not set!"))
        }
    }
}
