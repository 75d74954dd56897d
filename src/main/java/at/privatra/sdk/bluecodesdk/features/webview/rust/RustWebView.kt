/*
 * Sets up a CommonWebView that serves bundled files through RustWebViewClient and exposes
 * RustWebViewJSBridge to page scripts as the object "android". Assigning callback hands the same
 * receiver to the superclass, the client and, when it is a RustWebViewCallback, the bridge.
 * Navigation events and page messages therefore reach one place, and notifyWebView sends payloads
 * back into the page.
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust

import android.content.Context
import android.util.AttributeSet
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebView
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback

internal class RustWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CommonWebView(context, attrs, defStyleAttr) {

    var rustWebViewClient: RustWebViewClient

    private val jsBridge = RustWebViewJSBridge(context)
    override var callback: CommonWebViewCallback? = null
        set(value) {
            field = value
            super.callback = value
            rustWebViewClient.callback = value
            jsBridge.callback = callback as? RustWebViewCallback
        }

    init {
        rustWebViewClient = RustWebViewClient(
            context = context,
            clearHistory = ::clearHistory,
            loadUrl = ::loadUrl,
            goBack = ::goBack,
            setVisibility = { visibility -> post { setVisibility(visibility) } }
        )
        addJavascriptInterface(jsBridge, "android")
        webViewClient = rustWebViewClient
        settings.allowFileAccess = true
        settings.allowContentAccess = true
    }

    fun notifyWebView(payload: String) {
        jsBridge.notifyWebView(this, payload)
    }
}
