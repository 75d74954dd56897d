/*
 * Chrome client for the common web view that loads new-window links in place, answers geolocation
 * prompts through the location service and the host callback, forwards loading progress and
 * swallows console output. The callback is set from outside and is only used when it is a
 * WebViewCallback.
 */
package at.privatra.sdk.ui.features.common.webview

import android.os.Message
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import at.privatra.sdk.ui.features.webview.WebViewCallback
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.viewservices.location.LocationService
import org.koin.core.component.inject

internal class CommonWebChromeClient(
    private val loadUrl: (String) -> Unit,
) : WebChromeClient(),
    KoinComponent {

    var callback: CommonWebViewCallback? = null

    /**
     * Resolved lazily through Koin on the first geolocation prompt.
     */
    private val locationService: LocationService by inject()

    // Resolve the link target and load it here instead of opening a new window
    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        message: Message?,
    ): Boolean {
        // Without a handler no message can be built, and requestFocusNodeHref then receives null.
        val hrefMessage = view?.takeIf { it.handler != null }?.handler?.obtainMessage()
        view?.requestFocusNodeHref(hrefMessage)
        // Returns true only when a url was found and loaded, which tells the WebView the window
        // request was handled.
        return hrefMessage?.data?.getString("url")?.also { newUrl -> loadUrl(newUrl) } != null
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?,
    ) {
        // Only a WebViewCallback can ask the user for permission; other callback types fall
        // through to denial.
        val handler = this.callback as? WebViewCallback

        // Denies when location services are off or there is no handler; the last argument false
        // means the answer is not remembered for the origin.
        if (!locationService.isLocationServiceEnabled() || handler == null) {
            callback?.invoke(origin, false, false)
        } else {
            handler.requestLocationPermission(
                { callback?.invoke(origin, true, false) },
                { callback?.invoke(origin, false, false) },
            )
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // A null callback fails the safe cast, so no progress is reported.
        this.callback.let {
            (it as? WebViewCallback)?.onLoadingProgressChanged(newProgress)
        }
    }

    // Suppress console messages from the web content
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return true
    }
}
