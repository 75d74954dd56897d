/*
 * Lets JavaScript in a WebView page call native code and passes each call on to a settable
 * VasWebViewCallback. Each method posts its work to the main looper instead of acting directly,
 * because JavaScript interface calls arrive on a WebView thread, not the UI thread. Nothing
 * happens when no callback is set at the time the posted block runs. Loyalty data and payment
 * ability are read from the callback and handed to the constructor lambdas, not returned to the
 * page.
 */
package at.privatra.sdk.ui.features.vas

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import org.json.JSONObject

class VasWebViewJSBridge(
    private val onLoyaltyData: (String) -> Unit,
    private val onCanPay: (Boolean) -> Unit
) {
    /**
     * Bound to the main looper, so every posted block runs on the UI thread in the order the calls
     * arrived.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Read when each posted block runs, so clearing it also drops calls that are already queued.
     */
    var callback: VasWebViewCallback? = null

    @JavascriptInterface
    fun native_bc_ask_geo() {
        handler.post { callback?.onRequestLocation() }
    }
    @JavascriptInterface
    fun native_bc_ask_loyalty() {
        // A null loyaltyData is passed on as the text "null". With no callback set, onLoyaltyData
        // is not called at all.
        handler.post { callback?.let { onLoyaltyData(it.loyaltyData ?: "null") } }
    }
    @JavascriptInterface
    fun native_bc_can_pay() {
        handler.post { callback?.let { onCanPay(it.canPay) } }
    }
    @JavascriptInterface
    fun native_bc_app_focus() {
        handler.post { }
    }
    @JavascriptInterface
    fun native_bc_close_miniapp() {
        handler.post { callback?.onClose() }
    }
    @JavascriptInterface
    fun native_bc_show_navigation() {
        handler.post { callback?.showNavigationOfCurrentBottomSheet() }
    }
    @JavascriptInterface
    fun native_bc_initiate_merchant_token_payment(paymentParams: String) {
        handler.post { callback?.onPayment(paymentParams) }
    }
    @JavascriptInterface
    fun native_bc_initiate_payment(paymentParams: String) {
        handler.post { callback?.onPayment(paymentParams) }
    }
    @JavascriptInterface
    fun native_bc_minimize_webview() {
        handler.post { }
    }
    @JavascriptInterface
    fun native_bc_start_onboarding() {
        handler.post {
            callback?.onOnboarding()
        }
    }
    @JavascriptInterface
    fun native_bc_open_external(url: String) {
        handler.post {
            callback?.loadExternalBrowser(url)
        }
    }
    @JavascriptInterface
    fun native_bc_open_internal(url: String) {
        handler.post {
            callback?.onLoad(url)
        }
    }
    @JavascriptInterface
    fun native_bc_open_webview_overlay_with_url(params: String) {
        handler.post {
            try {
                val json = JSONObject(params)
                // getString throws if "url" is missing, which jumps to the outer catch, so no
                // overlay is opened.
                val url = json.getString("url") // mandatory
                val title = if (json.has("title")) {
                    json.getString("title")
                } else {
                    null
                }
                val additionalOptions = if (json.has("options")) {
                    json.getString("options")
                } else {
                    null
                }
                val miniAppTrackingId = if (json.has("miniAppId")) {
                    json.getString("miniAppId")
                } else {
                    null
                }
                // Falls back to 100 when the key is absent or its value does not parse as an
                // integer. For example, "50" gives 50 and "half" gives 100.
                val heightInPercent = try {
                    json.getString("heightInPercent").toInt()
                } catch (e: Exception) {
                    100
                }
                callback?.onOverlayWebView(url, title, heightInPercent, additionalOptions, miniAppTrackingId)
            } catch (e: Exception) { }
        }
    }
    @JavascriptInterface
    fun native_bc_play_sound(soundType: String) {
        handler.post {
            callback?.onSound(soundType)
        }
    }
    @JavascriptInterface
    fun native_bc_refresh_history() {
        handler.post { }
    }
    @JavascriptInterface
    fun native_bc_request_review() {
        handler.post {
            callback?.requestReview()
        }
    }
    @JavascriptInterface
    fun native_bc_scan_code() {
        handler.post { callback?.onScanner() }
    }
    @JavascriptInterface
    fun native_bc_set_mini_app_tracking_id(id: String) {
        handler.post { callback?.setMiniAppId(id) }
    }
    @JavascriptInterface
    fun native_bc_share_string(content: String) {
        handler.post { callback?.share(content) }
    }
    @JavascriptInterface
    fun native_bc_vibrate() {
        handler.post { callback?.onVibrate() }
    }
    @JavascriptInterface
    fun native_bc_hide_navigation() {
        handler.post { callback?.hideNavigationOfCurrentBottomSheet() }
    }
}
