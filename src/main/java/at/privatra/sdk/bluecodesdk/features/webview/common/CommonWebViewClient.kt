/*
 * Handles page lifecycle events for CommonWebView and turns them into SDK behaviour through the
 * lambdas its owner passes in. onPageStarted resets the per-page error state. The error callbacks
 * mark the page as errored, report network failures or step back on unsupported schemes.
 * onPageFinished fires the first-load and per-load hooks, clears history and reveals the view, but
 * only when the finished URL is the main page and no error was recorded. pageErrored,
 * ignoreNextPageStart and pageLatch are shared across these callbacks, so the result depends on
 * the order in which the platform delivers start, error and finish events.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import at.privatra.sdk.bluecodesdk.business.models.BCUiNetworkError
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.network.BCNetworkUtil
import java.net.URLEncoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

internal open class CommonWebViewClient(
    private val context: Context,
    private val clearHistory: () -> Unit,
    private val loadUrl: (String) -> Unit,
    private val onFirstPageLoaded: (() -> Unit)?,
    private val goBack: () -> Unit,
    private val setVisibility: (value: Int) -> Unit,
    private val onTitleChanged: ((String?) -> Unit)? = null,
    private val loadLocal: () -> Boolean = { false },
    private val onPageFinishedExtra: (() -> Unit)? = null
) : WebViewClient(), KoinComponent {

    companion object {
        private const val HTTP_NOT_FOUND = 404
        private const val PDF_JS_URL = "https://drive.google.com/viewerng/viewer?embedded=true&url="
    }

    // Set by any handled error and cleared by the next onPageStarted that runs its reset. While it
    // is true, onPageFinished fires no hooks and leaves the view hidden.
    private var pageErrored: Boolean = false
    // Set when the main page returns 404. The next onPageStarted then returns early and leaves
    // pageErrored and pageLatch as they are.
    private var ignoreNextPageStart = false
    // When this returns true for a URL, shouldOverrideUrlLoading keeps the WebView from loading
    // it. False, or no function set, falls through to default handling.
    var customUrlLoading: ((String) -> Boolean)? = null
    var callback: CommonWebViewCallback? = null
    private var pageLatch = CountDownLatch(0)
    // Set to true once per cycle by compareAndSet in onPageFinished, and reset when about:blank
    // finishes.
    var isInitialPageLoaded: AtomicBoolean = AtomicBoolean(false)

    // Every code marks the page as errored. Only 404 and host-lookup failures reach the callback
    // as BCUiNetworkError. An unsupported scheme makes the view go back 100 ms later on the main
    // thread. Null and other codes are only marked.
    private fun handleErrorCode(errorCode: Int?) {
        pageErrored = true
        when (errorCode) {
            HTTP_NOT_FOUND, ERROR_HOST_LOOKUP -> {
                callback?.onError(BCUiNetworkError)
            }

            ERROR_UNSUPPORTED_SCHEME -> {
                Handler(Looper.getMainLooper()).postDelayed(this::runGoBack, 100)
            }
        }
    }

    private fun runGoBack() {
        goBack()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Just get the starting url and only compare it with the end
        val urlWithoutQuery = url?.split("?")?.get(0)
        val urlWithoutQueryEnd = view?.url?.split("?")?.get(0)
        if (urlWithoutQueryEnd != null) {
            if (!urlWithoutQueryEnd.equals("about:blank", ignoreCase = true) &&
                urlWithoutQueryEnd == urlWithoutQuery
            ) {
                try {
                    // Wait until a pending error callback has counted the latch down
                    pageLatch.await()
                } catch (e: InterruptedException) {
                }
                // Only an error-free, non-blank finish runs the hooks. The first-load hook runs
                // once until reset, while onPageFinishedExtra, clearHistory, the title update and
                // the reveal run on every qualifying finish.
                if (!pageErrored && !url.equals("about:blank", ignoreCase = true)) {
                    if (isInitialPageLoaded.compareAndSet(false, true)) {
                        onFirstPageLoaded?.invoke()
                    }
                    onPageFinishedExtra?.invoke()
                    clearHistory()
                    onTitleChanged?.invoke(view?.title)
                    setVisibility(View.VISIBLE)
                }
            }
            // Reset after about:blank so the next real page counts as initial again.
            if (urlWithoutQueryEnd.equals("about:blank", ignoreCase = true)) {
                isInitialPageLoaded.set(false)
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        if (ignoreNextPageStart) {
            ignoreNextPageStart = false
            return
        }

        // With no connection the page is treated as a host-lookup failure, unless loadLocal
        // reports that local content is served. In that case the reset below is skipped.
        if (!BCNetworkUtil.isNetworkConnected(context) && !loadLocal()) {
            handleErrorCode(ERROR_HOST_LOOKUP)
            return
        }
        // A new page starts with a released latch and no error, so an earlier page's failure does
        // not hide this one.
        pageLatch = CountDownLatch(0)
        pageErrored = false
        if (url != null) {
            if (url.startsWith("mailto:")) {
                callback?.loadMailto(url)
            } else if (url.startsWith("tel:")) {
                callback?.loadPhone(url)
            }
        }
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // This overload only swaps in a latch that is already released. It flags no error.
        pageLatch = CountDownLatch(1)
        pageLatch.countDown()
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?
    ) {
        pageLatch = CountDownLatch(1)
        val errorCode = response?.statusCode
        val requestUrl = request?.url?.toString()
        // Unlike the resource-error overload, this compares full URLs including the query. A 404
        // on a subresource, or on a URL that differs only in its query, is not handled.
        if (errorCode == HTTP_NOT_FOUND && view?.url == requestUrl) {
            //if we receive a 404 on the main page we ignore the next onPageStarted
            ignoreNextPageStart = true

            handleErrorCode(errorCode)
        }

        pageLatch.countDown()
        super.onReceivedHttpError(view, request, response)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        var result: Boolean = true
        // Returning true stops the WebView from loading the URL itself. Every branch except the
        // last returns true, including a null URL, which also reports BCUiNetworkError.
        when {
            url == null -> {
                callback?.onError(BCUiNetworkError)
            }

            url.startsWith("mailto:") -> {
                callback?.loadMailto(url)
            }

            url.startsWith("tel:") -> {
                callback?.loadPhone(url)
            }

            // HTTPS PDFs are opened inside the WebView by appending their encoded URL to the
            // PDF_JS_URL viewer prefix.
            url.endsWith(".pdf") && url.startsWith("https://") -> {
                loadUrl(PDF_JS_URL + URLEncoder.encode(url, "UTF-8"))
            }

            customUrlLoading?.let {
                it(url)
            } == true -> {
                result = true
            }

            else -> {
                result = super.shouldOverrideUrlLoading(view, url)
            }
        }

        return result
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        pageLatch = CountDownLatch(1)

        val urlWithoutQuery = view?.url?.split(
            "?"
        )?.get(0)
        val reqUrl = request?.url?.toString()?.split(
            "?"
        )?.get(0)

        // The error counts for the main page when the view is still on about:blank, or when both
        // URLs match once the query is ignored. Other resource errors only release the latch.
        if (urlWithoutQuery != null &&
            (urlWithoutQuery.equals("about:blank", ignoreCase = true) || urlWithoutQuery == reqUrl)
        ) {
            handleErrorCode(error?.errorCode)
        }
        pageLatch.countDown()
    }
}
