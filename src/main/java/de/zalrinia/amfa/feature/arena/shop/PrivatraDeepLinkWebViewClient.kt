package de.zalrinia.amfa.feature.arena.shop

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import de.zalrinia.amfa.common.util.DeepLinkUtils

class PrivatraDeepLinkWebViewClient(
    private val onPrivatraDeepLinkCalled: ((Uri) -> Unit),
    private val openUrlInBrowser: ((Uri) -> Unit)
) : WebViewClient() {
    /**
     * Null requests and arena shop pages stay in the WebView (false). Privatra links go to the
     * callback, every other URL opens in the browser, and returning true stops the WebView from
     * loading them.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url ?: return false
        if (with(DeepLinkUtils) { url.isPrivatraUri }) {
            onPrivatraDeepLinkCalled(url)
        } else if (with(DeepLinkUtils) { url.isArenaShopUri }) {
            return false
        } else {
            openUrlInBrowser(url)
        }
        return true
    }

}
