/*
 * Chrome client for web views. It sends new-window requests back into the same view through
 * loadUrl, routes geolocation prompts through the host's CommonWebViewCallback and swallows
 * console messages. LocationService is injected through Koin. The owner must assign callback,
 * otherwise geolocation is always denied.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common

import android.os.Message
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView

import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationService

import org.koin.core.component.inject

class CommonWebChromeClient(
    private val loadUrl: (url: String) -> Unit,
) : WebChromeClient(),
    KoinComponent {
    var callback: CommonWebViewCallback? = null
    private val locationService: LocationService by inject()

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        val maybeHandler = view?.handler
        // requestFocusNodeHref puts the focused link's url into the message's data bundle. Without
        // a view or handler there is no message, so no redirect happens.
        val maybeHitTestResultMessage =
            if (view == null || maybeHandler == null) null else
                maybeHandler.obtainMessage()
        view?.requestFocusNodeHref(maybeHitTestResultMessage)
        maybeHitTestResultMessage?.data?.getString("url")?.let {
            loadUrl(it)
            // Returning true claims the new window, while loadUrl shows the url in the current
            // view instead.
            return true
        }
        return false
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        val webViewCallback = this.callback
        // The request is denied when the location service is off or no callback is set. The final
        // false means the decision is not retained.
        if (locationService.isLocationServiceEnabled() && webViewCallback != null) {
            webViewCallback.requestLocationPermission(
                { callback?.invoke(origin, true, false) },
                { callback?.invoke(origin, false, false) }
            )
        } else {
            callback?.invoke(origin, false, false)
        }
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // Returning true marks every console message as handled.
        return true
    }
}
