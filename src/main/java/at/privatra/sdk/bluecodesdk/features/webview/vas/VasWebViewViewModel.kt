/*
 * Connects a VAS web view to the native layer. Calls from the page arrive through the
 * webViewCallback object, which does one of three things: forwards them to NativeJsBridge on the
 * main bridge of bridgeEventHandler, routes bottom-sheet open and close events through
 * handleEvent, or writes to settings, device and review services. Replies and view requests go out
 * through the exposed flows, which a view collects. Construction fails unless the settings config
 * has an appScheme; after that it starts location for a non-overlay instance and launches two
 * collectors that keep the offline and fullscreen state current. The isOverlay flag suppresses
 * both the startup location request and the mount signal, so only a main instance reports through
 * mainVasDidLoad.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import android.app.Application
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.business.models.BCUiGenericError
import at.privatra.sdk.bluecodesdk.business.models.BCUiNetworkError
import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepository
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiAction
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.features.webview.vas.dto.VasAssertionRequestDto
import at.privatra.sdk.bluecodesdk.features.webview.vas.dto.VasPaymentDataDto
import at.privatra.sdk.bluecodesdk.presentation.viewservices.device.DeviceService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.ExternalBrowserRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.MailtoRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.PhoneRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.ShareRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.network.AppNetworkObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.review.ReviewService
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.CancelLocalPushNotificationDto
import at.privatra.sdk.bluecodesdk.rust.dtos.LocalPushNotificationDto
import at.privatra.sdk.bluecodesdk.rust.dtos.OpenBottomSheetDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toHexColorStringWithoutAlpha
import at.privatra.sdk.bluecodesdk.rust.extenstions.fromJsonToClass
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.rust.extenstions.tryFromJsonToClass
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

@Suppress("LongParameterList")
internal class VasWebViewViewModel(
    application: Application,
    settingsRepository: SettingsRepository,
    private val uiStateRepository: UiStateRepository,
    private val providerRepository: ProviderRepository,
    private val deviceService: DeviceService,
    internal val bridgeEventHandler: BridgeEventHandler,
    internal val bcWrapper: BCWrapper,
    reviewService: ReviewService,
    networkObserver: AppNetworkObserver,
    private val isOverlay: Boolean,
    private val notificationRepository: NotificationRepository,
) : ViewModel() {
    /**
     * Read once at construction, so a later change to settingsRepository.userAgent is not seen by
     * this instance.
     */
    val userAgent: String = settingsRepository.userAgent

    /**
     * Starts null and is never assigned within this class.
     */
    var overlayWebViewOptions: String? = null
    /**
     * With replay 0, a collector that subscribes later gets no earlier fix. The one-slot buffer
     * lets a non-suspending emit succeed while one value waits for a slow collector. Values
     * emitted with no collector are dropped.
     */
    private val locationFlow: MutableSharedFlow<Location> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
    )

    /**
     * No replay and no buffer, so emit suspends until every current collector has taken the
     * request. With no collector the request is lost, which is why each emit below runs inside
     * viewModelScope.launch.
     */
    private val navRequestFlow: MutableSharedFlow<NavigationRequest> = MutableSharedFlow()
    /**
     * Starts true and is toggled only by the show and hide navigation callbacks.
     */
    private val navigationBarVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * True while offline. It is set from the network observer and also by onError on a network
     * error, and mainVasDidLoad reads it to decide whether to send the mount signal.
     */
    private val webViewOfflineErrorState = MutableStateFlow(false)
    /**
     * Resolved once from the application resources and turned into a hex string without alpha; it
     * becomes the background of every bottom sheet this class opens.
     */
    val bottomSheetBackgroundColor = ContextCompat.getColor(
        application,
        R.color.privatra_bottomsheet_default_background,
    ).toHexColorStringWithoutAlpha(true)

    /**
     * Rendezvous flow like navRequestFlow: emits suspend until collectors receive them.
     */
    private val sendIsFullscreenFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    /**
     * A mapped view of notificationRepository.event that turns each tracking event into its
     * eventType serialized name; each collector runs its own mapping.
     */
    private val sendTrackingEventFlow =
        notificationRepository.event.map { trackingEvent -> trackingEvent.eventType.serializedName }
    /**
     * Carries one result per requestVasAssertion call, and that result may be null.
     */
    private val sendVasAssertionResultFlow: MutableSharedFlow<String?> = MutableSharedFlow()

    /**
     * Both getters re-read bcWrapper on every access rather than caching a value.
     */
    val hasOfflineCards: Boolean? get() = bcWrapper.hasOfflineCards
    val hasSuggestionsEnabled: Boolean get() = bcWrapper.hasSuggestionsEnabled

    /**
     * These public properties expose the same flow instances that the class emits into.
     */
    val location = locationFlow
    val navRequest = navRequestFlow
    val sendIsFullscreen = sendIsFullscreenFlow
    val sendTrackingEvent = sendTrackingEventFlow
    val sendVasAssertionResult = sendVasAssertionResultFlow
    val webViewOfflineError = webViewOfflineErrorState
    val isNavigationBarVisible get() = navigationBarVisible
    val isVasFullscreenEnabled get() = bcWrapper.isVasFullscreenEnabled

    init {
        // Runs first in init, so a missing appScheme aborts creation before any location request
        // or collector starts.
        if (settingsRepository.config.appScheme == null) {
            throw IllegalStateException("Missing Privatra UI-Web SDK config parameter 'appScheme'. Please set config in BCUiWebSDK.initialize().")
        }

        // Returns at once for an overlay instance and swallows a missing location provider, so it
        // cannot break construction.
        requestLocationForMainVas()

        // Launched in viewModelScope, so it is cancelled when the view model is cleared;
        // connected=false becomes offline error=true.
        viewModelScope.launch {
            networkObserver.isNetworkConnected().collect { isConnected ->
                webViewOfflineErrorState.value = !isConnected
            }
        }

        // Relays every fullscreen value. Because emit suspends until collectors receive it, this
        // loop waits for the web view side's consumer.
        viewModelScope.launch {
            uiStateRepository.isVasFullscreen.collect { isVasFullscreen ->
                sendIsFullscreenFlow.emit(isVasFullscreen)
            }
        }
    }

    /**
     * Created once per view model. Most methods launch a coroutine and return immediately; the
     * answers come back through the flows or through the native layer.
     */
    val webViewCallback: VasWebViewCallback = object : VasWebViewCallback {
        override fun onAllowResumeMiniApp(allowResume: Boolean) {
            settingsRepository.setAllowResumeMiniApp(allowResume)
        }

        override fun onClose() {
            viewModelScope.launch {
                uiStateRepository.uiAction.emit(UiAction.OnCloseBottomSheet)
            }
        }

        override fun setFullscreen(isFullscreen: Boolean) {
            viewModelScope.launch {
                // Only asks the native layer and changes no local state; sendIsFullscreen reports
                // uiStateRepository.isVasFullscreen as that changes.
                NativeJsBridge.setVasFullscreen(bridgeEventHandler.mainBridge.bridge, isFullscreen)
            }
        }

        // Returns nothing directly; the reply is the current isVasFullscreen value emitted on
        // sendIsFullscreenFlow.
        override fun isFullscreen() {
            viewModelScope.launch {
                sendIsFullscreenFlow.emit(uiStateRepository.isVasFullscreen.value)
            }
        }

        override fun onNavigateToMerchantSuggestions() {
            viewModelScope.launch {
                NativeJsBridge.navigateToMerchantSuggestions(bridgeEventHandler.mainBridge.bridge)
            }
        }

        override fun onOverlayWebView(url: String, title: String?, heightInPercent: Int, options: String?, miniAppId: String?) {
            // The mini app id is stored synchronously, before the coroutine that opens the
            // CUSTOM_URL sheet starts.
            if (miniAppId != null) {
                setMiniAppId(miniAppId)
            }

            viewModelScope.launch {
                bridgeEventHandler.handleEvent(
                    bridge = bridgeEventHandler.mainBridge,
                    event = BridgeEvent.OpenBottomSheet(
                        OpenBottomSheetDto(
                            BottomSheetContentType.CUSTOM_URL,
                            bottomSheetBackgroundColor,
                            url = url,
                        ),
                    ),
                )
            }
        }

        override fun showNavigationOfCurrentBottomSheet() {
            navigationBarVisible.value = true
        }

        override fun requestOpenQrcodeScanner() {
            viewModelScope.launch {
                // Within one coroutine the CloseBottomSheet event is handed to handleEvent before
                // the scanner request is sent, so the sheet is asked to close first.
                bridgeEventHandler.handleEvent(
                    bridge = bridgeEventHandler.mainBridge,
                    event = BridgeEvent.CloseBottomSheet,
                )
                NativeJsBridge.requestOpenQrcodeScanner(bridgeEventHandler.mainBridge.bridge)
            }
        }

        override fun requestOpenSettings() {
            viewModelScope.launch {
                // Same close-then-request order as the scanner request, here for opening settings.
                bridgeEventHandler.handleEvent(
                    bridge = bridgeEventHandler.mainBridge,
                    event = BridgeEvent.CloseBottomSheet,
                )
                NativeJsBridge.requestOpenSettings(bridgeEventHandler.mainBridge.bridge)
            }
        }

        override fun onOnboarding() {
            viewModelScope.launch {
                bridgeEventHandler.handleEvent(
                    bridge = bridgeEventHandler.mainBridge,
                    event = BridgeEvent.OpenBottomSheet(
                        OpenBottomSheetDto(
                            contentType = BottomSheetContentType.ONBOARDING,
                            backgroundHexColor = bottomSheetBackgroundColor,
                        ),
                    ),
                )
            }
        }

        override fun onRequestLocation() {
            // Passes force=true, unlike the startup path; with no location provider,
            // requestLocation throws out of this callback instead of being caught.
            requestLocation(true)
        }

        override fun onSound(soundType: String) {
            // Sound failures are logged and swallowed, whereas vibrate has no such guard.
            try {
                deviceService.playSound(soundType)
            } catch (error: Throwable) {
                Timber.e(error, "Could not play sound $soundType")
            }
        }

        override fun onVibrate() {
            deviceService.vibrate()
        }

        override fun getCanPay() {
            // Called synchronously with no coroutine; the answer reaches the page through the
            // native layer.
            NativeJsBridge.requestCanPay(bridgeEventHandler.mainBridge.bridge)
        }

        override fun onPayment(paymentParams: String) {
            // Parsed with fromJsonToClass rather than the nullable try variant used for
            // notifications.
            val params = paymentParams.fromJsonToClass(VasPaymentDataDto::class.java)

            // A payload whose token is null is dropped without any reply to the page.
            if (params.token == null) {
                return
            }

            NativeJsBridge.initialiseVasPayment(bridgeEventHandler.mainBridge.bridge, params.toDto().toJson())
        }

        override fun requestVasAssertion(payload: String) {
            viewModelScope.launch {
                // Parsing and the bcWrapper call both run in the coroutine, and the result,
                // possibly null, is emitted once per request.
                val assertionRequest = payload.fromJsonToClass(VasAssertionRequestDto::class.java)
                val assertionResult = bcWrapper.requestVasAssertion(assertionRequest)
                sendVasAssertionResultFlow.emit(assertionResult)
            }
        }

        override fun loadExternalBrowser(url: String) {
            // All four navigation requests are emitted in a coroutine because the emit waits for
            // the collecting view.
            viewModelScope.launch { navRequestFlow.emit(ExternalBrowserRequest(url)) }
        }

        override fun loadPhone(url: String) {
            viewModelScope.launch { navRequestFlow.emit(PhoneRequest(url)) }
        }

        override fun loadMailto(url: String) {
            viewModelScope.launch { navRequestFlow.emit(MailtoRequest(url)) }
        }

        override fun share(content: String) {
            viewModelScope.launch { navRequestFlow.emit(ShareRequest(content)) }
        }

        override fun requestReview() {
            reviewService.requestReview()
        }

        override fun requestSdkUnlock() {
            viewModelScope.launch {
                NativeJsBridge.requestSdkUnlockFromVas(bridgeEventHandler.mainBridge.bridge)
            }
        }

        // The only callback in this object that returns a value directly instead of replying
        // through a flow or the bridge.
        override fun getLoyaltyData(): String? =
            settingsRepository.loyaltyData

        override fun onRequestVasHostConfig() {
            viewModelScope.launch {
                NativeJsBridge.requestVasHostConfig(bridgeEventHandler.mainBridge.bridge)
            }
        }

        override fun onRequestCurrentContractInfo() {
            viewModelScope.launch {
                NativeJsBridge.requestCurrentContractInfo(bridgeEventHandler.mainBridge.bridge)
            }
        }

        override fun onError(errorType: BCUiError) {
            // Network error
            if (errorType is BCUiNetworkError) {
                // Only a network error sets the offline state, and other error types are ignored.
                // Nothing here clears the flag again; only a connected value from the network
                // observer does.
                webViewOfflineErrorState.value = true
            }
        }

        override fun onLoad(url: String) {
            viewModelScope.launch {
                // Opens the same CUSTOM_URL sheet as onOverlayWebView, but without storing a mini
                // app id.
                bridgeEventHandler.handleEvent(
                    bridge = bridgeEventHandler.mainBridge,
                    event = BridgeEvent.OpenBottomSheet(
                        OpenBottomSheetDto(
                            BottomSheetContentType.CUSTOM_URL,
                            bottomSheetBackgroundColor,
                            url = url,
                        ),
                    ),
                )
            }
        }

        override fun requestLocationPermission(success: () -> Unit, error: (BCUiError) -> Unit) {
            // With no location provider set, the request is refused at once.
            providerRepository.locationProvider?.requestLocationPermission({ success() }, { error(it) })
                ?: error(BCUiGenericError("Location provider not set!"))
        }

        override fun hideNavigationOfCurrentBottomSheet() {
            navigationBarVisible.value = false
        }

        // An unparsable payload makes tryFromJsonToClass return null, and nothing is sent. A
        // parsed payload is re-serialized with toJson before it reaches the bridge.
        override fun onRequestCancelLocalPushNotification(cancelLocalPushNotification: String) {
            viewModelScope.launch {
                cancelLocalPushNotification
                    .tryFromJsonToClass(CancelLocalPushNotificationDto::class.java)?.let { notification ->
                        NativeJsBridge.requestCancelLocalPushNotification(
                            bridgeEventHandler.mainBridge.bridge,
                            notification.toJson(),
                        )
                    }
            }
        }

        // Same parse-or-skip pattern as cancellation, passing the re-serialized DTO to
        // setLocalPushNotificationFromVas.
        override fun onSetLocalPushNotification(localPushNotification: String) {
            viewModelScope.launch {
                localPushNotification
                    .tryFromJsonToClass(LocalPushNotificationDto::class.java)?.let { notification ->
                        NativeJsBridge.setLocalPushNotificationFromVas(
                            bridgeEventHandler.mainBridge.bridge,
                            notification.toJson(),
                        )
                    }
            }
        }

        // Also used by onOverlayWebView when a mini app id accompanies the request.
        override fun setMiniAppId(id: String) {
            settingsRepository.setMiniAppId(id)
        }
    }

    /**
     * Throws when no location provider is registered. Otherwise the force flag is passed through
     * to getLocation, with updates going to a LocationUpdateHandler bound to this instance and
     * errors to ErrorLogger. For example, onRequestLocation passes true while the startup path
     * passes false.
     */
    private fun requestLocation(force: Boolean) {
        val locationProvider = providerRepository.locationProvider
            ?: throw Exception("Location provider provider not set!")
        locationProvider.getLocation(LocationUpdateHandler(this), ErrorLogger, force)
    }

    /**
     * Requests the device location for the main VAS; overlays skip this
     */
    fun requestLocationForMainVas() {
        if (isOverlay) return

        // The catch covers any Exception thrown by getLocation as well, not only a missing
        // provider.
        try {
            val locationProvider = providerRepository.locationProvider
                ?: throw Exception("Location provider provider not set!")
            locationProvider.getLocation(LocationUpdateHandler(this), ErrorLogger, false)
        } catch (e: Exception) {
            // A missing location provider is ignored here
        }
    }

    /**
     * After Web is fully loaded it sends a message to the native layer to inform that the VAS is mounted
     */
    fun mainVasDidLoad() {
        // If webview is connected to the Internet
        if (isOverlay || webViewOfflineErrorState.value) {
            return
        }

        // Sent at most once per call, and only from a main instance that is not flagged offline.
        // If the observer last reported disconnected when loading finished, nothing is sent, and
        // this class does not resend it when connectivity returns.
        NativeJsBridge.vasDidMount(bridgeEventHandler.mainBridge.bridge)
    }
}
