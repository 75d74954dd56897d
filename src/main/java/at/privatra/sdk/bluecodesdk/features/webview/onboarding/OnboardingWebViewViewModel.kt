/*
 * Turns callbacks from the onboarding WebView into app actions: link requests become navigation
 * events on a shared flow, close becomes a bottom-sheet close action, resume permission is stored
 * in settings, and tracking payloads go to the native bridge. Construction fails at once unless
 * the config has an app scheme. Each emitting callback launches in viewModelScope, so pending
 * emissions are cancelled when the ViewModel is cleared.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.business.models.BCUiGenericError
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiAction
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.ExternalBrowserRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.MailtoRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.PhoneRequest
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class OnboardingWebViewViewModel(
  settingsRepository: SettingsRepository,
  uiStateRepository: UiStateRepository,
  private val providerRepository: ProviderRepository,
  private val bridgeEventHandler: BridgeEventHandler
) : ViewModel() {

  val userAgent = settingsRepository.userAgent

  var isProgressBarEnabled = true

  /**
   * With no replay and no extra buffer, an emission made while no collector is subscribed is
   * dropped, so the view must be collecting before the page triggers navigation.
   */
  val navRequest = MutableSharedFlow<NavigationRequest>()

  init {
    // check if appScheme is set
    if (settingsRepository.config.appScheme == null) {
      // Throwing here makes ViewModel creation itself fail, so no callback can ever run without a
      // scheme.
      throw IllegalStateException(
        "Missing Privatra UI-Web SDK config parameter 'appScheme'. Please set config in BCUiWebSDK.initialize()."
      )
    }
  }

  val webViewCallback = object : OnboardingWebViewCallback {
    override fun loadExternalBrowser(url: String) {
      viewModelScope.launch {
        navRequest.emit(
          ExternalBrowserRequest(url)
        )
      }
    }

    override fun loadMailto(url: String) {
      viewModelScope.launch {
        navRequest.emit(
          MailtoRequest(url)
        )
      }
    }

    override fun loadPhone(url: String) {
      viewModelScope.launch {
        navRequest.emit(
          PhoneRequest(url)
        )
      }
    }

    override fun onError(errorType: BCUiError) {

    }

    override fun onAllowResumeOnboarding(allow: Boolean) {
      // Runs synchronously on the caller's thread, unlike the callbacks that launch a coroutine.
      settingsRepository.setAllowResumeOnboarding(allow)
    }

    override fun onClose() {
      viewModelScope.launch {
        uiStateRepository.uiAction.emit(UiAction.OnCloseBottomSheet)
      }
    }

    override fun onOnboardingTrackingEvent(event: String) {
      viewModelScope.launch {
        NativeJsBridge.setOnboardingTrackingEvent(bridgeEventHandler.mainBridge.bridge, event)
      }
    }

    override fun requestLocationPermission(success: () -> Unit, error: (BCUiError) -> Unit) {
      // Inside this method, error names the callback parameter, which shadows Kotlin's error()
      // function, so the fallback reports a generic error through the caller's callback instead of
      // throwing.
      val locationProvider = providerRepository.locationProvider
      // With no location provider, the request is refused at once.
      locationProvider?.requestLocationPermission(
        success = success,
        error = error
      ) ?: error(BCUiGenericError("Location provider not set!"))
    }
  }
}
