/*
 * Wraps a native bridge object in a Kotlin class. Building an instance registers the object with
 * the native library and keeps the handle it returns. Two callback methods pass incoming events to
 * the listeners given to the constructor. An event arrives either as an integer code plus a string
 * payload, which send_native_event turns into a BridgeEvent, or as a raw web-view payload passed
 * on unchanged. Outgoing traffic goes through the static external functions, each taking the
 * handle from bridge as its first argument; initialize must load the library before any instance
 * is built.
 */
package at.privatra.sdk.bluecodesdk.rust

import timber.log.Timber

/**
 * Both listeners are nullable vars so dispose can drop them; while they are null, incoming events
 * are still logged and then ignored by the ?. calls below.
 */
class NativeJsBridge(private var eventListener: ((NativeJsBridge, BridgeEvent) -> Unit)?, private var webViewListener: ((String) -> Unit)?) {
    /**
     * Constructor properties are assigned before this initializer runs, so the listeners are
     * already set if the native side uses the passed object during createNativeJsBridge. The
     * library must already be loaded by initialize; otherwise the JVM throws UnsatisfiedLinkError
     * while the instance is being created.
     */
    private val nativeHandle: Long = createNativeJsBridge(this)

    /**
     * Clears only the Kotlin listeners and leaves the native handle as is, so bridge stays
     * readable and the externals can still be called with it.
     */
    fun dispose() {
        eventListener = null
        webViewListener = null
    }

    /**
     * Read-only view of the handle; callers pass it as the handle argument of the companion's
     * external functions to address this instance's native counterpart.
     */
    val bridge: Long
        get() = nativeHandle

    /**
     * Converts a numeric code and payload into a BridgeEvent with BridgeEvent.valueOf, logs it,
     * and hands it to the event listener together with this bridge. The listener can then answer
     * through bridge and the externals without keeping its own reference.
     */
    fun send_native_event(eventCode: Int, payload: String) {
        val bridgeEvent = BridgeEvent.valueOf(eventCode, payload)
        // The log names the concrete BridgeEvent subclass. A blank payload adds nothing, while a
        // payload of "x", for example, appends "with payload x" in full.
        Timber.tag("NativeJsBridge").d("Bridge-Event received of type $eventCode -> ${bridgeEvent::class.java.simpleName} ${if(payload.isBlank()) "" else "with payload $payload"}")
        this.eventListener?.invoke(this, bridgeEvent)
    }

    /**
     * Web-view payloads skip BridgeEvent conversion and reach webViewListener as the same string.
     */
    fun send_webview_event(payload: String) {
        Timber.tag("NativeJsBridge").d("WebView-Event received with payload $payload")
        this.webViewListener?.invoke(payload)
    }

    companion object {
        const val ERROR_VALUE: Long = -1L

        // Loads the native library that backs the external functions below.
        fun initialize() {
            // Must run before the first NativeJsBridge is constructed, because the constructor
            // calls the external createNativeJsBridge.
            System.loadLibrary("native_js_bridge")
        }
        /**
         * Receives the Kotlin object itself and returns the Long handle stored in nativeHandle;
         * every other external below is addressed by that handle.
         */
        @JvmStatic
        external fun createNativeJsBridge(jniObject: NativeJsBridge): Long
        /**
         * Passes a web-view payload into native code for the given handle, the opposite direction
         * to send_webview_event.
         */
        @JvmStatic
        external fun bridgeDidReceiveWebviewEvent(handle: Long, payload: String)
        @JvmStatic
        external fun disposeBridge(handle: Long)

        /**
         * The set functions from here down hand a String or Boolean payload to native code for the
         * given handle; the Kotlin side neither checks nor converts the payload.
         */
        @JvmStatic
        external fun setWelcomeConfig(handle: Long, payload: String)
        @JvmStatic
        external fun setTutorial(handle: Long, payload: String)
        @JvmStatic
        external fun setQrCodeContent(handle: Long, payload: String)
        @JvmStatic
        external fun setQrCodeProcessingResult(handle: Long, payload: String)
        /**
         * Boolean payloads like this one cross as plain flags, so no string formatting is involved
         * on this side.
         */
        @JvmStatic
        external fun setInitialised(handle: Long, payload: Boolean)
        @JvmStatic
        external fun setSdkHostConfig(handle: Long, payload: String)
        @JvmStatic
        external fun setNewPinResult(handle: Long, payload: String)
        @JvmStatic
        external fun setResumeOnboarding(handle: Long, payload: Boolean)
        @JvmStatic
        external fun setResumeMiniApp(handle: Long, payload: Boolean)
        @JvmStatic
        external fun setTutorialVisibility(handle: Long, payload: Boolean)
        @JvmStatic
        external fun setOnlineCards(handle: Long, payload: String)
        @JvmStatic
        external fun setNfcCardInfo(handle: Long, payload: String)
        @JvmStatic
        external fun setPrivatraRenderer(handle: Long, payload: String)
        @JvmStatic
        external fun setPrivatraRendererCustomContent(handle: Long, payload: String)
        @JvmStatic
        external fun setCustomTheme(handle: Long, payload: String)
        @JvmStatic
        external fun setCustomSettings(handle: Long, payload: String)
        @JvmStatic
        external fun setComponentLayoutPosition(handle: Long, payload: String)
        @JvmStatic
        external fun setCurrentCardIndex(handle: Long, payload: String)
        @JvmStatic
        external fun setOnboardingTrackingEvent(handle: Long, payload: String)
        @JvmStatic
        external fun setRequestedPermissionResult(handle: Long, payload: String)
        @JvmStatic
        external fun setCurrentLocation(handle: Long, payload: String)
        @JvmStatic
        external fun setSdkUnlocked(handle: Long, payload: Boolean)
        @JvmStatic
        external fun initialiseVasPayment(handle: Long, payload: String)
        @JvmStatic
        external fun isActionAuthorized(handle: Long, payload: Boolean)
        @JvmStatic
        external fun hasOnboardedCards(handle: Long, payload: Boolean)
        /**
         * Failure notices such as this one and setupPinFailed carry only the handle, with no
         * payload.
         */
        @JvmStatic
        external fun getLegalConfigFailed(handle: Long)
        @JvmStatic
        external fun setLegalConfig(handle: Long, payload: String)
        @JvmStatic
        external fun setupPinComplete(handle: Long, payload: String)
        @JvmStatic
        external fun setupPinFailed(handle: Long)
        @JvmStatic
        external fun hasPaymentViewExpired(handle: Long, payload: Boolean)
        @JvmStatic
        external fun setSettings(handle: Long, payload: String)
        @JvmStatic
        external fun setDeepLink(handle: Long, payload: String)
        @JvmStatic
        external fun setDeepLinkResult(handle: Long, payload: String)
        @JvmStatic
        external fun setOfflineCards(handle: Long, payload: String)
        @JvmStatic
        external fun applyDebugState(handle: Long, payload: String)
        @JvmStatic
        external fun setMerchantSuggestionBanners(handle: Long, payload: String)
        @JvmStatic
        external fun setMerchantSuggestionDeepLink(handle: Long, payload: String)
        @JvmStatic
        external fun setExtendedCustomTextProvider(handle: Long, payload: String)
        @JvmStatic
        external fun setSettingsDeepLink(handle: Long, payload: String)
        @JvmStatic
        external fun setCustomMerchantSuggestionTheme(handle: Long, payload: String)
        @JvmStatic
        external fun setLocalPushNotificationFromVas(handle: Long, payload: String)
        @JvmStatic
        external fun setRemoteMerchantSuggestions(handle: Long, payload: String)
        @JvmStatic
        external fun setCustomLayoutProvider(handle: Long, payload: String)
        @JvmStatic
        external fun setCustomTextProvider(handle: Long, payload: String)
        @JvmStatic
        external fun setVasFullscreen(handle: Long, payload: Boolean)
        @JvmStatic
        external fun setCustomLoadingProvider(handle: Long, payload: String)
        @JvmStatic
        external fun setNetworkConnectivityType(handle: Long, payload: String)
        @JvmStatic
        external fun setMerchantTokenRequest(handle: Long, payload: String)
        @JvmStatic
        external fun setMerchantTokenState(handle: Long, payload: String)
        @JvmStatic
        external fun setMerchantTokenConfirmationResult(handle: Long, payload: String)
        @JvmStatic
        external fun setCustomMerchantSuggestions(handle: Long, payload: String)

        /**
         * From here the functions report lifecycle, payment, NFC, authorisation and navigation
         * happenings to native code; those without a payload parameter signal by the call alone.
         */
        @JvmStatic
        external fun onboardingWillClose(handle: Long)
        @JvmStatic
        external fun paymentInProgress(handle: Long)
        @JvmStatic
        external fun paymentSuccessful(handle: Long, payload: String)
        @JvmStatic
        external fun paymentConfirmation(handle: Long, payload: String)
        @JvmStatic
        external fun paymentCanceled(handle: Long)
        @JvmStatic
        external fun applicationWillEnterBackground(handle: Long)
        @JvmStatic
        external fun vasDidMount(handle: Long)
        @JvmStatic
        external fun didSendTelemetrySuccessful(handle: Long, payload: String)
        @JvmStatic
        external fun failedToSendTelemetry(handle: Long)
        @JvmStatic
        external fun paymentFailed(handle: Long, payload: String)
        @JvmStatic
        external fun bottomsheetClosed(handle: Long, payload: String)
        @JvmStatic
        external fun nfcOnboardingSuccessful(handle: Long)
        @JvmStatic
        external fun nfcOnboardingFailed(handle: Long)
        @JvmStatic
        external fun nfcOnboardingCanceled(handle: Long)
        @JvmStatic
        external fun bottomsheetOpened(handle: Long, payload: String)
        @JvmStatic
        external fun applicationDidEnterForeground(handle: Long)
        @JvmStatic
        external fun settingsWillClose(handle: Long)
        @JvmStatic
        external fun unlockSuccessful(handle: Long)
        @JvmStatic
        external fun unlockFailed(handle: Long)
        @JvmStatic
        external fun didStartNfcPayment(handle: Long)
        @JvmStatic
        external fun didCancelNfcPayment(handle: Long)
        @JvmStatic
        external fun didRemoveNfcPayment(handle: Long)
        @JvmStatic
        external fun failedToFetchOnlineCards(handle: Long)
        /**
         * Unlike most notifications in this group, the two reset functions carry a Boolean payload
         * rather than a String.
         */
        @JvmStatic
        external fun resetPrivatraSuccessful(handle: Long, payload: Boolean)
        @JvmStatic
        external fun tokenBurned(handle: Long, payload: String)
        @JvmStatic
        external fun resetPrivatraForSecurityReasonSuccessful(handle: Long, payload: Boolean)
        @JvmStatic
        external fun authorisationConfirmationRequest(handle: Long, payload: String)
        @JvmStatic
        external fun authorisationSuccessful(handle: Long, payload: String)
        @JvmStatic
        external fun authorisationFailed(handle: Long, payload: String)
        @JvmStatic
        external fun authorisationTimeout(handle: Long, payload: String)
        @JvmStatic
        external fun didReceiveRemotePushNotification(handle: Long, payload: String)
        @JvmStatic
        external fun authorisationDeclined(handle: Long, payload: String)
        @JvmStatic
        external fun executeDeepLinkIfAny(handle: Long)
        @JvmStatic
        external fun didSetSettingsDeepLink(handle: Long)
        @JvmStatic
        external fun authorisationCanceled(handle: Long)
        @JvmStatic
        external fun authorisationInProgress(handle: Long)
        @JvmStatic
        external fun requestCancelLocalPushNotification(handle: Long, payload: String)
        /**
         * Among the request functions only this one and requestCancelLocalPushNotification take a
         * String payload; the rest pass just the handle.
         */
        @JvmStatic
        external fun requestDatabaseConnection(handle: Long, payload: String)
        @JvmStatic
        external fun requestSdkUnlockFromVas(handle: Long)
        @JvmStatic
        external fun navigateToMerchantSuggestions(handle: Long)
        @JvmStatic
        external fun requestOpenSettings(handle: Long)
        @JvmStatic
        external fun failedToFetchRemoteMerchantSuggestions(handle: Long)
        @JvmStatic
        external fun navigateToPinView(handle: Long)
        @JvmStatic
        external fun requestVasHostConfig(handle: Long)
        @JvmStatic
        external fun requestCurrentContractInfo(handle: Long)
        @JvmStatic
        external fun requestOpenQrcodeScanner(handle: Long)
        @JvmStatic
        external fun navigateToPaymentView(handle: Long)
        @JvmStatic
        external fun requestCanPay(handle: Long)
        /**
         * Takes a String payload, while isActionAuthorized in the setter group takes a Boolean, so
         * the two are not interchangeable.
         */
        @JvmStatic
        external fun authorizeAction(handle: Long, payload: String)
        /**
         * Static and handle-based, unlike the instance dispose() above, which takes no arguments
         * and only clears listeners; neither calls the other.
         */
        @JvmStatic
        external fun dispose(handle: Long)
    }
}
