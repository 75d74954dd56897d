/*
 * Gives page JavaScript native entry points for events and the clipboard, and pushes native
 * payloads back into the page.
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import timber.log.Timber

class RustWebViewJSBridge(private val context: Context) {

    private val mainHandler = Handler(Looper.getMainLooper())

    var callback: RustWebViewCallback? = null

    @JavascriptInterface
    fun postMessage(payload: String) {
        // Interface calls arrive on a WebView background thread, so the event is posted to the
        // main looper.
        mainHandler.post { callback?.onWebViewEvent(payload) }
    }

    @JavascriptInterface
    fun copyToClipboard(text: String?) {
        val clipboard: ClipboardManager? =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("", text)
        clipboard?.setPrimaryClip(clip)
    }

    fun notifyWebView(webView: WebView, payload: String) {
        // The payload is spliced in verbatim, so it must already be a valid JavaScript expression,
        // such as a JSON object.
        webView.evaluateJavascript("window.receivedNativeEvent($payload)") {
            Timber.tag("RustWebView").d(it)
        }
    }
}
