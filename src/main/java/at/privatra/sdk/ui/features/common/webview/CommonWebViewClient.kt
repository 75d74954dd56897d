/*
 * Drives a WebView's loading indicator, success steps and error handling through injected lambdas
 * and an optional callback. onPageStarted clears the error state and shows loading. The error
 * callbacks set hasError and either report the error or navigate back. onPageFinished waits on
 * pageLatch, hides loading and, only when no error occurred, fires the first-load hook once,
 * clears history, publishes the title and makes the view visible. A 404 sets suppressNextStart so
 * the following page start is skipped, and shouldOverrideUrlLoading routes mailto, tel and https
 * PDF links before deferring to customUrlLoading.
 */
package at.privatra.sdk.ui.features.common.webview

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import at.privatra.sdk.core.network.BCNetworkUtil
import at.privatra.sdk.ui.business.models.BCUiNetworkError
import at.privatra.sdk.ui.features.webview.WebViewCallback
import at.privatra.sdk.ui.injection.KoinComponent

import java.net.URLEncoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The client never holds the WebView; it acts through these lambdas and only reads url and title
 * from the view passed into each callback.
 */
internal open class CommonWebViewClient(
    private val context: Context,
    private val clearHistory: () -> Unit,
    private val loadUrl: (String) -> Unit,
    private val onInitialPageLoaded: (() -> Unit)? = null,
    private val goBack: () -> Unit,
    private val setVisibility: (Int) -> Unit,
    private val titleListener: ((String?) -> Unit)? = null
) : WebViewClient(), KoinComponent {

    /**
     * Starts at count zero, so await returns at once; each error callback swaps in a new latch of
     * count one and counts it down after handling.
     */
    private var pageLatch = CountDownLatch(0)

    /**
     * Set by handleError and cleared only by a connected onPageStarted; while it is true,
     * onPageFinished hides loading but skips the success steps.
     */
    private var hasError = false

    private var suppressNextStart = false

    /**
     * Changed from false to true by compareAndSet on the first successful finish, so
     * onInitialPageLoaded fires at most once per client.
     */
    var isInitialPageLoaded: AtomicBoolean = AtomicBoolean(false)

    var callback: CommonWebViewCallback? = null

    /**
     * Consulted only for URLs no built-in branch claims; returning true consumes the URL, while
     * false or null falls back to the default handling.
     */
    var customUrlLoading: ((url: String) -> Boolean)? = null

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // wait for pending error handling, then hide loading once the current page has finished
        if (view?.url?.split("?")?.get(0) != null && !view?.url?.split("?")?.get(0).equals("about:blank", true)
            && view?.url?.split("?")?.get(0) == url?.split("?")?.get(0)
        ) {
            try {
                pageLatch.await()
            } catch (ignore: InterruptedException) {
            }

            (callback as? WebViewCallback)?.onShowLoading(false)

            // only finish the page when no error occurred and it's not "about:blank"
            if (!hasError) {
                if (!url.equals("about:blank", true)) {
                    if (isInitialPageLoaded.compareAndSet(false, true)) {
                        onInitialPageLoaded?.invoke()
                    }

                    // Runs after every successful finish, not only the first one.
                    clearHistory()

                    titleListener?.invoke(view?.title)

                    setVisibility(View.VISIBLE)
                }
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        // After a reported 404 the next page start is skipped (suppressNextStart==true),
        // so no outdated loading indicator is shown.
        if (suppressNextStart) {
            suppressNextStart = false
        } else if (BCNetworkUtil.isNetworkConnected(context)) {
            // A fresh load starts clean, so a failure on an earlier page does not block this
            // page's success steps.
            pageLatch = CountDownLatch(0)
            hasError = false

            (callback as? WebViewCallback)?.onShowLoading(true)
            if (url != null) {
                // mailto and tel are matched anywhere in the URL by contains, the same way as in
                // shouldOverrideUrlLoading.
                if (url.contains("mailto:")) {
                    callback?.loadMailto(url)
                } else if (url.contains("tel:")) {
                    callback?.loadPhone(url)
                }
            }
        } else {
            // When offline the loading indicator is not shown, and code -2 is passed on, which
            // handleError maps to onError.
            return handleError(-2)
        }
    }

    @Suppress("DEPRECATION")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // On M and later the request-based overload handles errors, so this overload only replaces
        // and releases the latch there.
        pageLatch = CountDownLatch(1)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            handleError(errorCode)
        }

        pageLatch.countDown()
    }

    /**
     * Every call marks the page as failed; 404 and -2 go to onError, -10 posts goBack to the main
     * looper after 100 ms, and any other code, including null, only sets the flag.
     */
    private fun handleError(errorCode: Int?) {
        hasError = true

        if (errorCode != null && errorCode == 404 || errorCode != null && errorCode == -2) {
            callback?.onError(BCUiNetworkError)
        } else if (errorCode != null && errorCode == -10) {
            Handler(Looper.getMainLooper()).postDelayed({
                goBack()
            }, 100)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return if (url == null) {
            callback?.onError(BCUiNetworkError)
            true
        } else if (url.contains("mailto:")) {
            callback?.loadMailto(url)
            true
        } else if (url.contains("tel:")) {
            callback?.loadPhone(url)
            true
        } else if (url.endsWith(".pdf") and url.startsWith("https://")) {
            val googleDocs = "https://drive.google.com/viewerng/viewer?embedded=true&url="
            loadUrl(googleDocs + URLEncoder.encode(url, "UTF-8"))
            true
        } else {
            // takeIf keeps only true, so a false or null result falls back to the default
            // WebViewClient decision.
            customUrlLoading?.invoke(url)?.takeIf { it } ?: super.shouldOverrideUrlLoading(view, url)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        pageLatch = CountDownLatch(1)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The current and request URLs are compared without their query, and an error while
            // the view shows about:blank also counts.
            val currentUrl = view?.url?.split("?")?.get(0)
            val requestUrl = request?.url?.toString()?.split("?")?.get(0)
            // ignore different request
            if (currentUrl != null
                && (currentUrl.equals("about:blank", true) || currentUrl == requestUrl)
            ) {
                handleError(error?.errorCode)
            }
        }

        pageLatch.countDown()
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        pageLatch = CountDownLatch(1)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val statusCode = errorResponse?.statusCode

            // Unlike onReceivedError, this compares the full URLs, query included.
            if (statusCode == 404 && view?.url == request?.url?.toString()) {
                // suppress the loading and the next page start loading
                suppressNextStart = true
                handleError(statusCode)
            }
        }

        pageLatch.countDown()

        super.onReceivedHttpError(view, request, errorResponse)
    }

    companion object
}
