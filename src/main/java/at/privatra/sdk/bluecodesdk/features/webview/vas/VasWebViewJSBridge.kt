/*
 * Exposes methods that JavaScript in a web view page can call by name, and turns each one into a
 * request on a VasWebViewCallback. Every entry point posts its work to the main thread and returns
 * at once, so the page gets no return value and the callback runs on the UI thread. The callback
 * is read when the posted task runs, not when the page calls, so a request that runs while it is
 * null is dropped. Loyalty data is the only result passed on, through the constructor's
 * onLoyaltyData lambda. Overlay requests are parsed from JSON before they are forwarded.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

import org.json.JSONObject

/**
 * onLoyaltyData is invoked on the main thread from askLoyaltyData, never directly from a
 * JavaScript call.
 */
internal class VasWebViewJSBridge(
    private val onLoyaltyData: (String) -> Unit
) {

    /**
     * Tied to the main looper, so posted requests run on the UI thread in the order the page made
     * them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Read only inside posted main-thread tasks; while it is null, every forwarding request does
     * nothing.
     */
    var callback: VasWebViewCallback? = null

    /**
     * These native_bc_ names are what the page calls, so renaming one silently breaks that
     * JavaScript call.
     */
    @JavascriptInterface
    fun native_bc_scan_code() {
        mainHandler.post { scanCode() }
    }

    @JavascriptInterface
    fun native_bc_play_sound(soundType: String) {
        mainHandler.post { playSound(soundType) }
    }

    @JavascriptInterface
    fun native_bc_vibrate() {
        mainHandler.post { vibrate() }
    }

    @JavascriptInterface
    fun native_bc_start_onboarding() {
        mainHandler.post { startOnboarding() }
    }

    @JavascriptInterface
    fun native_bc_request_sdk_unlock() {
        mainHandler.post { requestSdkUnlock() }
    }

    @JavascriptInterface
    fun native_bc_set_mini_app_tracking_id(id: String) {
        mainHandler.post { setMiniAppTrackingId(id) }
    }

    @JavascriptInterface
    fun native_bc_ask_loyalty() {
        mainHandler.post { askLoyaltyData() }
    }

    @JavascriptInterface
    fun native_bc_open_internal(url: String) {
        mainHandler.post { openInternalPage(url) }
    }

    @JavascriptInterface
    fun native_bc_open_external(url: String) {
        mainHandler.post { openExternalBrowser(url) }
    }

    /**
     * Like checkCanPay, this forwards a query whose result is not returned to the JavaScript
     * caller, since the method returns Unit and the work is posted.
     */
    @JavascriptInterface
    fun native_bc_is_vas_fullscreen() {
        mainHandler.post { isVasFullscreen() }
    }

    @JavascriptInterface
    fun native_bc_show_navigation() {
        mainHandler.post { showNavigation() }
    }

    @JavascriptInterface
    fun native_bc_hide_navigation() {
        mainHandler.post { hideNavigation() }
    }

    @JavascriptInterface
    fun native_bc_navigate_to_merchant_suggestions() {
        mainHandler.post { navigateToMerchantSuggestions() }
    }

    /**
     * params must be a JSON object string; openWebViewOverlay parses it later, on the main thread.
     */
    @JavascriptInterface
    fun native_bc_open_webview_overlay_with_url(params: String) {
        mainHandler.post { openWebViewOverlay(params) }
    }

    @JavascriptInterface
    fun native_bc_minimize_webview() {
        mainHandler.post { minimizeWebView() }
    }

    @JavascriptInterface
    fun native_bc_can_pay() {
        mainHandler.post { checkCanPay() }
    }

    @JavascriptInterface
    fun native_bc_initiate_payment(paymentParams: String) {
        mainHandler.post { initiatePayment(paymentParams) }
    }

    @JavascriptInterface
    fun native_bc_initiate_merchant_token_payment(paymentParams: String) {
        mainHandler.post { initiateMerchantTokenPayment(paymentParams) }
    }

    /**
     * payload is forwarded unchanged; the bridge neither parses nor checks it.
     */
    @JavascriptInterface
    fun native_bc_set_local_push_notification(payload: String) {
        mainHandler.post { setLocalPushNotification(payload) }
    }

    @JavascriptInterface
    fun native_bc_cancel_local_push_notification(payload: String) {
        mainHandler.post { cancelLocalPushNotification(payload) }
    }

    @JavascriptInterface
    fun native_bc_allow_resume_mini_app() {
        mainHandler.post { allowResumeMiniApp() }
    }

    @JavascriptInterface
    fun native_bc_deny_resume_mini_app() {
        mainHandler.post { denyResumeMiniApp() }
    }

    @JavascriptInterface
    fun native_bc_refresh_history() {
        mainHandler.post { refreshHistory() }
    }

    @JavascriptInterface
    fun native_bc_request_vas_host_config() {
        mainHandler.post { requestVasHostConfig() }
    }

    @JavascriptInterface
    fun native_bc_request_current_contract_info() {
        mainHandler.post { requestCurrentContractInfo() }
    }

    @JavascriptInterface
    fun native_bc_request_review() {
        mainHandler.post { requestReview() }
    }

    @JavascriptInterface
    fun native_bc_set_vas_fullscreen(fullscreen: Boolean) {
        mainHandler.post { setFullscreenFromBridge(fullscreen) }
    }

    @JavascriptInterface
    fun native_bc_ask_geo() {
        mainHandler.post { requestGeoLocation() }
    }

    @JavascriptInterface
    fun native_bc_app_focus() {
        mainHandler.post { onAppFocus() }
    }

    @JavascriptInterface
    fun native_bc_share_string(content: String) {
        mainHandler.post { shareString(content) }
    }

    @JavascriptInterface
    fun native_bc_close_miniapp() {
        mainHandler.post { closeMiniApp() }
    }

    @JavascriptInterface
    fun native_bc_open_privatra_settings() {
        mainHandler.post { openPrivatraSettings() }
    }

    @JavascriptInterface
    fun native_bc_vas_assertion_request(message: String) {
        mainHandler.post { vasAssertionRequest(message) }
    }

    private fun scanCode() {
        callback?.requestOpenQrcodeScanner()
    }

    /**
     * soundType is passed through unchanged, with no check of its value.
     */
    private fun playSound(soundType: String) {
        callback?.onSound(soundType)
    }

    private fun vibrate() {
        callback?.onVibrate()
    }

    private fun startOnboarding() {
        callback?.onOnboarding()
    }

    private fun requestSdkUnlock() {
        callback?.requestSdkUnlock()
    }

    /**
     * id is forwarded to setMiniAppId without trimming or validation.
     */
    private fun setMiniAppTrackingId(id: String) {
        callback?.setMiniAppId(id)
    }

    /**
     * Without a callback nothing reaches onLoyaltyData; with one, a null result is passed on as
     * the literal text "null".
     */
    private fun askLoyaltyData() {
        callback?.let {
            val loyaltyData = it.getLoyaltyData();
            onLoyaltyData.invoke(loyaltyData ?: "null")
        }
    }

    /**
     * openInternalPage and openExternalBrowser differ only in the callback method they reach:
     * onLoad versus loadExternalBrowser.
     */
    private fun openInternalPage(url: String) {
        callback?.onLoad(url)
    }

    private fun openExternalBrowser(url: String) {
        callback?.loadExternalBrowser(url)
    }

    private fun isVasFullscreen() {
        callback?.isFullscreen()
    }

    private fun showNavigation() {
        callback?.showNavigationOfCurrentBottomSheet()
    }

    private fun hideNavigation() {
        callback?.hideNavigationOfCurrentBottomSheet()
    }

    private fun navigateToMerchantSuggestions() {
        callback?.onNavigateToMerchantSuggestions()
    }

    /**
     * Example: {"url":"u","heightInPercent":"50"} reaches the callback as (u, null, 50, null,
     * null).
     */
    private fun openWebViewOverlay(params: String) {
        // Malformed JSON or a missing url throws here, and the outer catch drops the request
        // without calling the callback.
        try {
            val jsonWebViewOverlaySettings = JSONObject(params)
            val url = jsonWebViewOverlaySettings.getString("url")
            var title: String? = null
            if (jsonWebViewOverlaySettings.has("title")) {
                title = jsonWebViewOverlaySettings.getString("title")
            }
            // Stays 100 if the key is missing or its value fails toInt; a JSON number 50 is read
            // as "50" and gives 50, but 50.5 keeps 100.
            var heightInPercent = 100
            try {
                val heightInPercentString = jsonWebViewOverlaySettings.getString("heightInPercent")
                heightInPercent = heightInPercentString.toInt()
            } catch (_: Exception) {
            }
            // Optional keys that are absent stay null; a nested object under options is passed on
            // as its JSON text.
            var options: String? = null
            if (jsonWebViewOverlaySettings.has("options")) {
                options = jsonWebViewOverlaySettings.getString("options")
            }
            var miniAppId: String? = null
            if (jsonWebViewOverlaySettings.has("miniAppId")) {
                miniAppId = jsonWebViewOverlaySettings.getString("miniAppId")
            }
            // Parsing runs even when there is no callback; the result is then simply discarded.
            callback?.onOverlayWebView(url, title, heightInPercent, options, miniAppId)
        } catch (_: Exception) {
        }
    }

    private fun minimizeWebView() {
        // Intentionally left empty
    }

    private fun checkCanPay() {
        callback?.getCanPay()
    }

    private fun initiatePayment(paymentParams: String) {
        callback?.onPayment(paymentParams)
    }

    /**
     * Routes to the same onPayment call as initiatePayment, with paymentParams unchanged.
     */
    private fun initiateMerchantTokenPayment(paymentParams: String) {
        callback?.onPayment(paymentParams)
    }

    private fun setLocalPushNotification(payload: String) {
        callback?.onSetLocalPushNotification(payload)
    }

    private fun cancelLocalPushNotification(payload: String) {
        callback?.onRequestCancelLocalPushNotification(payload)
    }

    /**
     * Allow and deny share onAllowResumeMiniApp and differ only in the flag passed.
     */
    private fun allowResumeMiniApp() {
        callback?.onAllowResumeMiniApp(true)
    }

    private fun denyResumeMiniApp() {
        callback?.onAllowResumeMiniApp(false)
    }

    private fun refreshHistory() {
        // Intentionally left empty
    }

    private fun requestVasHostConfig() {
        callback?.onRequestVasHostConfig()
    }

    private fun requestCurrentContractInfo() {
        callback?.onRequestCurrentContractInfo()
    }

    private fun requestReview() {
        callback?.requestReview()
    }

    private fun onAppFocus() {
        // Intentionally left empty
    }

    /**
     * The page's fullscreen flag reaches setFullscreen unchanged; the bridge keeps no fullscreen
     * state of its own.
     */
    private fun setFullscreenFromBridge(fullscreen: Boolean) {
        callback?.setFullscreen(fullscreen)
    }

    private fun requestGeoLocation() {
        callback?.onRequestLocation()
    }

    private fun shareString(content: String) {
        callback?.share(content)
    }

    private fun closeMiniApp() {
        callback?.onClose()
    }

    private fun openPrivatraSettings() {
        callback?.requestOpenSettings()
    }

    private fun vasAssertionRequest(message: String) {
        callback?.requestVasAssertion(message)
    }

}
