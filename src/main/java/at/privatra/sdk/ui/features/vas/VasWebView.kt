/*
 * A web view for value-added-service pages that buffers the card id, location, loyalty data,
 * overlay options and pay capability until the first page has loaded. Each value is stored first
 * and then sent as JavaScript. When the initial-load callback runs, it flushes whatever is still
 * pending. The attached callback is forwarded to the base view, the web view client and the
 * JavaScript bridge.
 */
package at.privatra.sdk.ui.features.vas

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import at.privatra.sdk.ui.features.common.webview.CommonWebView
import at.privatra.sdk.ui.features.common.webview.CommonWebViewCallback

internal class VasWebView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonWebView(
    context = context,
    attrs = attributeSet,
    defStyleAttr = defStyleAttr
) {

    //region Outputs
    private var callback2: CommonWebViewCallback? = null
    /**
     * Assigning this property fans the callback out to three receivers. The bridge gets it only if
     * it is a `VasWebViewCallback`; otherwise the bridge gets null.
     */
    override var callback: CommonWebViewCallback?
        get() = callback2
        set(value) {
            callback2 = value

            super.callback = callback2
            webViewClient2.callback = value
            jsBridge.callback = callback2 as? VasWebViewCallback
        }

    /**
     * Flushes every pending value once the first page is ready. Values set earlier were held back
     * by the loaded check in each update method.
     */
    private var initialPageLoadedCallback: (() -> Unit)? = {
        updateCardSwitch()
        updateLoyaltyData()
        updateOverlayOptions()
        updateLocation()
        updateCanPay()
    }

    /**
     * `webViewClient2` received this value once, at construction. Later assignments change only
     * this field and not the client's copy.
     */
    override var onInitialPageLoaded: (() -> Unit)?
        get() = initialPageLoadedCallback
        set(value) {
            initialPageLoadedCallback = value
        }
    //endregion

    //region Inputs
    private var currentCardId: String? = null
    private var location: Location? = null
    private var loyaltyData: String? = null
    private var overlayOptions: String? = null
    private var canPay: Boolean? = null
    //endregion

    override fun isInitialPageLoaded(): Boolean {
        // Every `update*` method depends on this flag, so nothing is sent to the page until the
        // client marks the initial page as loaded.
        return webViewClient2.isInitialPageLoaded.get()
    }

    fun setCurrentCardId(cardId: String) {
        currentCardId = cardId
        updateCardSwitch()
    }

    fun setLocation(location: Location) {
        this.location = location
        updateLocation()
    }

    fun setOverlayWebViewOptions(overlayWebViewOptions: String) {
        overlayOptions = overlayWebViewOptions
        updateOverlayOptions()
    }

    //region WebViewClient
    var webViewClient2: VasWebViewClient = VasWebViewClient(
            context = context,
            clearHistory = { clearHistory() },
            loadUrl = { url -> loadUrl(url) },
            onInitialPageLoaded = onInitialPageLoaded,
            goBack = { goBack() },
            setVisibility = { index -> post { visibility = index } })
    //endregion

    //region JSBridge
    private fun evaluateJs(script: String) {
        // The script is loaded as a `javascript:` URL with a `;` appended. `can_pay("true");`
        // therefore becomes `javascript:can_pay("true");;`.
        loadUrl("javascript:$script;")
    }

    private fun updateCanPay() {
        if (!isInitialPageLoaded()) return

        // Each value is sent at most once and then cleared, so a later flush does not resend it.
        // The Boolean is passed as the quoted text "true" or "false".
        canPay?.let {
            evaluateJs("can_pay(\"$it\");")
            canPay = null
        }
    }

    private fun updateCardSwitch() {
        if (!isInitialPageLoaded()) return

        currentCardId?.let {
            evaluateJs("switch_privatra_card(\"$it\")")
            currentCardId = null
        }
    }

    private fun updateLocation() {
        if (!isInitialPageLoaded()) return

        location?.let {
            // For example, latitude 48.2 and longitude 16.37 produce `externalSetLocation("48.2",
            // "16.37")`.
            evaluateJs("externalSetLocation(\"${it.latitude}\", \"${it.longitude}\")")
            location = null
        }
    }

    private fun updateLoyaltyData() {
        if (!isInitialPageLoaded()) return

        loyaltyData?.let {
            evaluateJs("set_loyalty_data(\"$it\")")
            loyaltyData = null
        }
    }

    private fun updateOverlayOptions() {
        if (!isInitialPageLoaded()) return

        overlayOptions?.let {
            // The options are inserted unquoted as the function's return expression, so the string
            // must itself be a valid JavaScript expression, such as an object literal.
            evaluateJs("window.get_overlay_params = function() { return $it; }")
            overlayOptions = null
        }
    }

    /**
     * Values the page reports through the bridge are stored and sent back through the same
     * pending-then-send path.
     */
    private val jsBridge = VasWebViewJSBridge(
            onLoyaltyData = {
                loyaltyData = it
                updateLoyaltyData()
            },
            onCanPay = {
                canPay = it
                updateCanPay()
            })
    //endregion

    //region Init
    init {
        // Both `jsBridge` and `webViewClient2` are declared above this block, so both are already
        // initialized when they are registered here.
        addJavascriptInterface(jsBridge, "privatra")
        webViewClient = webViewClient2
    }
    //endregion
}
