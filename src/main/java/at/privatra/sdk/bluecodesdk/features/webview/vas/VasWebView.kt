/*
 * Hosts the value-added-services web page and pushes native state into it by running javascript:
 * URLs. The card id, loyalty data, overlay options, location and suggestions flag are held in
 * fields until the client reports the initial page load. At that point each sendPending step sends
 * its value once and clears it, and the setters call the same step, so values set after the load
 * go out at once. The JS bridge registered as "privatra" feeds loyalty data back in, and every
 * finished page load resends the language and theme.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebView
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.presentation.extensions.isDarkMode

internal class VasWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonWebView(context, attrs, defStyleAttr) {

    // Values set before the initial page load are kept here and sent once the page is ready
    internal var currentCardId: String? = null
    private var loyaltyData: String? = null

    internal var overlayWebViewOptions: String? = null
    private var location: Location? = null
    internal var hasSuggestionsEnabled: Boolean? = null
    var loadLocal = false

    /**
     * Loyalty data from the page is sent back at once only after the initial load; before that it
     * waits for the initial-load callback.
     */
    private val jsBridge = VasWebViewJSBridge { loyaltyData ->
        this.loyaltyData = loyaltyData
        sendPendingLoyaltyData()
    }

    /**
     * Declared before webViewClient because the client is built with the value of
     * onInitialPageLoaded, whose getter reads this field.
     */
    private var initialPageLoadedCallback: (() -> Unit)? = {
        switchCard()
        sendPendingLoyaltyData()
        sendPendingOverlayParams()
        sendPendingLocation()
        sendPendingSuggestions()
    }

    private val webViewClient = VasWebViewClient(
        context,
        { clearHistory() },
        { url -> loadUrl(url) },
        onInitialPageLoaded,
        { goBack() },
        { post { this@VasWebView.visibility = it } },
        loadLocal = { loadLocal },
        onPageFinishedExtra = {
            notifyLanguageChanged()
            notifyThemeChanged()
            onPageLoaded?.invoke()
        }
    )

    init {
        with(this) {
            addJavascriptInterface(jsBridge, "privatra")
            setWebViewClient(this@VasWebView.webViewClient)
            settings.allowFileAccess = true
            settings.allowContentAccess = true
        }
    }

    /**
     * One assignment fans the callback out to the base view, the client and the JS bridge; the
     * bridge gets null when the value is not a VasWebViewCallback.
     */
    override var callback: CommonWebViewCallback? = null
        set(value) {
            field = value
            super.callback = callback
            webViewClient.callback = value
            jsBridge.callback = callback as? VasWebViewCallback
        }

    override var onInitialPageLoaded: (() -> Unit)?
        get() = initialPageLoadedCallback
        set(value) {
            initialPageLoadedCallback = value
        }

    override fun isInitialPageLoaded(): Boolean = webViewClient.isInitialPageLoaded.get()

    /**
     * The trailing semicolon closes the last statement, so callers may pass scripts with or
     * without their own.
     */
    private fun evaluateJs(js: String) {
        loadUrl("javascript:$js;")
    }

    /**
     * Like each sendPending step, this does nothing before the initial load and clears the value
     * after sending. A card id set twice before the load is therefore sent only once, using the
     * last value.
     */
    private fun switchCard() {
        if (!isInitialPageLoaded()) return
        this.currentCardId?.let {
            evaluateJs("switch_privatra_card(\"$it\")")
        }
        this.currentCardId = null
    }

    private fun notifyLanguageChanged() {
        evaluateJs("onNativeLanguageChanged(\"${DependencyProvider.settingsRepository.currentLanguage.name}\");")
    }

    private fun sendPendingLocation() {
        if (!isInitialPageLoaded()) return
        location?.also {
            evaluateJs("externalSetLocation(\"${it.latitude}\", \"${it.longitude}\")")
        }
        location = null
    }

    private fun sendPendingLoyaltyData() {
        if (!isInitialPageLoaded()) return
        loyaltyData?.also {
            evaluateJs("set_loyalty_data(\"$it\")")
        }
        loyaltyData = null
    }

    private fun sendPendingOverlayParams() {
        if (!isInitialPageLoaded()) return
        overlayWebViewOptions?.also {
            // The options are inlined unquoted as a JavaScript expression, so they must be valid
            // JS such as a JSON object; the page reads them by calling get_overlay_params.
            evaluateJs("window.get_overlay_params = function() { return $it; }")
        }
        overlayWebViewOptions = null
    }

    private fun sendPendingSuggestions() {
        if (!isInitialPageLoaded()) return
        hasSuggestionsEnabled?.also {
            // Booleans reach the page as quoted strings, so true becomes "true".
            evaluateJs("setHasSuggestionsEnabled(\"$it\");")
        }
        hasSuggestionsEnabled = null
    }

    private fun notifyThemeChanged() {
        evaluateJs("onNativeThemeChanged(\"${if (context.isDarkMode()) "dark" else "light"}\");")
    }

    fun setOverlayWebViewOptions(overlayWebViewOptions: String) {
        this.overlayWebViewOptions = overlayWebViewOptions
        sendPendingOverlayParams()
    }

    fun setCurrentCardId(cardId: String) {
        this.currentCardId = cardId
        switchCard()
    }

    fun setLocation(location: Location) {
        this.location = location
        sendPendingLocation()
    }

    fun setHasSuggestionsEnabled(hasSuggestionsEnabled: Boolean) {
        this.hasSuggestionsEnabled = hasSuggestionsEnabled
        sendPendingSuggestions()
    }

    fun sendIsFullscreen(fullscreen: Boolean) {
        evaluateJs("isFullscreen(\"$fullscreen\");")
    }

    fun sendSdkLocked() {
        evaluateJs("sdkLocked();")
    }

    fun sendVasMerchant(vasMerchantJson: String) {
        // Escaping double quotes lets the JSON sit inside a JS string literal, so {"id":1} is sent
        // as setVasMerchant("{\"id\":1}").
        evaluateJs("setVasMerchant(\"${vasMerchantJson.replace("\"", "\\\"")}\");")
    }

    fun sendVasDeepLink(vasDeepLinkJson: String) {
        evaluateJs("setVasDeepLink(\"${vasDeepLinkJson.replace("\"", "\\\"")}\");")
    }

    fun sendVasAssertionResult(resultJson: String?) {
        // A null result reaches the page as the text "null" inside quotes, because the safe call
        // yields null and the template prints it.
        evaluateJs("window.onVasAssertionResult(\"${resultJson?.replace("\"", "\\\"")}\");")
    }

    fun sendVasHostConfig(vasHostConfigJson: String) {
        evaluateJs("setVasHostConfig(\"${vasHostConfigJson.replace("\"", "\\\"")}\");")
    }

    fun sendContractInfo(contractInfo: String) {
        evaluateJs("setContractInfo(\"${contractInfo.replace("\"", "\\\"")}\");")
    }

    fun sendCanPay(canPay: Boolean) {
        evaluateJs("can_pay(\"$canPay\");")
    }

    fun sendTrackingEvent(trackingEvent: String) {
        evaluateJs("receive_tracking_event(\"$trackingEvent\");")
    }
}
