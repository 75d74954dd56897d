package de.zalrinia.amfa.feature.couponcenter.ticket

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import de.zalrinia.amfa.common.networking.manager.privatra.PrivatraUrlMatcher

class PrivatraWebViewClient : WebViewClient() {

    var privatraCallback: ((Uri) -> Unit)? = null

    /**
     * Returns true for a matching SDK URL, so the WebView does not load it and the URL goes to
     * privatraCallback. A null request or any other URL loads normally.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url ?: return false
        return PrivatraUrlMatcher().matchesAnySdkUrl(url.toString()).also {
            if (it) privatraCallback?.invoke(url)
        }
    }
}
