/*
 * A CommonWebViewClient with no first-page handler that answers matching page requests from the
 * app's own package instead of the network.
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewClient

/**
 * No first-page handler is passed.
 */
internal class RustWebViewClient(
    context: Context,
    clearHistory: () -> Unit,
    loadUrl: (url: String) -> Unit,
    goBack: () -> Unit,
    setVisibility: (Int) -> Unit
) : CommonWebViewClient(
    context = context,
    clearHistory = clearHistory,
    loadUrl = loadUrl,
    onFirstPageLoaded = null,
    goBack = goBack,
    setVisibility = setVisibility
) {

    /**
     * On the loader's default domain, paths under /assets/ are served from the APK assets folder
     * and paths under /res/ from the app's resources.
     */
    private val assetLoader = WebViewAssetLoader.Builder()
        .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
        .addPathHandler("/res/", WebViewAssetLoader.ResourcesPathHandler(context))
        .build()

    /**
     * Any URL the loader does not match yields null, which lets the WebView fetch it normally.
     */
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? =
        assetLoader.shouldInterceptRequest(request.url)
}
