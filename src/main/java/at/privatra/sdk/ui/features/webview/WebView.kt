/*
 * Subclasses CommonWebView and keeps one callback in sync across the view, its WebViewClient and a
 * JavaScript bridge. The client is given closures for history reset, loading, back navigation,
 * visibility and title updates that act on this view. The bridge gets the callback only when it is
 * a WebViewCallback.
 */
package at.privatra.sdk.ui.features.webview

import android.content.Context
import android.util.AttributeSet
import at.privatra.sdk.ui.features.common.webview.CommonWebView
import at.privatra.sdk.ui.features.common.webview.CommonWebViewCallback

internal class WebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonWebView(context, attrs, defStyleAttr) {

    // Callback
    override var callback: CommonWebViewCallback? = null
        get() = field
        set(value) {
            // Each assignment fans out to super, the client and the bridge. A callback that is
            // only a CommonWebViewCallback leaves the bridge with null.
            field = value
            super.callback = value
            webViewClient.callback = value
            jsBridge.callback = callback as? WebViewCallback
        }

    // Custom JS bridge
    private val jsBridge = WebViewJSBridge(
        resetHistory = {
            clearHistory()
        }
    )

    var webViewClient: WebViewClient

    init {
        webViewClient = WebViewClient(
            context = context,
            resetHistory = {
                clearHistory()
            },
            load = {
                loadUrl(it)
            },
            navigateBack = {
                goBack()
            },
            onShowLoading = { newVisibility ->
                post {
                    // post queues the visibility change on the view's UI thread.
                    visibility = newVisibility
                }
            },
            onTitleUpdated = { title ->
                callback?.onTitleUpdated(title ?: "")
            }
        )

        // Exposes the bridge to page scripts under the name "privatra".
        addJavascriptInterface(jsBridge, "privatra")

        // Registers the client built above with the platform WebView.
        setWebViewClient(webViewClient)
    }
}
