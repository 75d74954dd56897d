/*
 * Customizes the shared web view client for the value-added-services page. A URL rule closes the
 * view, opens external links in a browser or blocks plain http. Every resource request is first
 * offered to an asset loader that serves app assets and resources.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewClient

internal class VasWebViewClient(
    context: Context,
    clearHistory: () -> Unit,
    loadUrl: (String) -> Unit,
    onFirstPageLoaded: (() -> Unit)? = null,
    goBack: () -> Unit,
    setVisibility: (Int) -> Unit,
    loadLocal: () -> Boolean,
    onPageFinishedExtra: (() -> Unit)? = null
) : CommonWebViewClient(
    context,
    clearHistory,
    loadUrl,
    onFirstPageLoaded,
    goBack,
    setVisibility,
    loadLocal = loadLocal,
    onPageFinishedExtra = onPageFinishedExtra
) {

    companion object {}

    init {
        this.customUrlLoading = { url ->
            when {
                url.startsWith("privatra://") -> {
                    callback?.onClose()
                    true
                }
                url.startsWith("externalbrowser://") -> {
                    callback?.loadExternalBrowser("https://" + url.substring("externalbrowser://".length, url.length))
                    true
                }
                url.startsWith("https://") && Uri.parse(url).host.contains("play.google.com") -> {
                    callback?.loadExternalBrowser(url)
                    true
                }
                // Plain http pages are not loaded
                url.startsWith("http://") -> true
                else -> false
            }
        }
    }

    /**
     * Requests under /assets/ and /res/ on the loader's domain are served from the app package;
     * other requests get null and load from the network as usual.
     */
    private val assetLoader = WebViewAssetLoader.Builder()
        .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
        .addPathHandler("/res/", WebViewAssetLoader.ResourcesPathHandler(context))
        .build()

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return assetLoader.shouldInterceptRequest(request.url)
    }
}
