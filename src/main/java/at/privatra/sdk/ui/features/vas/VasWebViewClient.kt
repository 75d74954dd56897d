package at.privatra.sdk.ui.features.vas

import android.content.Context
import android.net.Uri
import at.privatra.sdk.ui.features.common.webview.CommonWebViewClient

internal class VasWebViewClient : CommonWebViewClient {

    constructor(
            context: Context,
            clearHistory: () -> Unit,
            loadUrl: (String) -> Unit,
            onInitialPageLoaded: (() -> Unit)?,
            goBack: () -> Unit,
            setVisibility: (Int) -> Unit
    ) : super(
            context = context,
            clearHistory = clearHistory,
            loadUrl = loadUrl,
            onInitialPageLoaded = onInitialPageLoaded,
            goBack = goBack,
            setVisibility = setVisibility
    ) {
        // A true result marks the URL as handled here, and false leaves it to the base client.
        // With no callback set, matching URLs are still consumed but nothing opens.
        setCustomUrlLoading { url ->
            when {
                url.startsWith("externalbrowser://") -> {
                    callback?.loadExternalBrowser("https://${url.substring(18, url.length)}")
                    true
                }
                url.startsWith("https://") && Uri.parse(url).host.endsWith("play.google.com") -> {
                    callback?.loadExternalBrowser(url)
                    true
                }
                url.startsWith("http://") -> true
                else -> false
            }
        }
    }

    companion object
}
