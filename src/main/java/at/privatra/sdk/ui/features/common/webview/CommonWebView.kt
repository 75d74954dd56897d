/*
 * WebView set up for the SDK's web screens, with JavaScript, DOM storage, multiple windows,
 * geolocation, cookies and dark-mode handling enabled at construction. It builds its chrome and
 * view clients in init and wires them back to its own methods through lambdas, so the clients can
 * load urls, go back, clear history, change visibility and report titles. Setting callback passes
 * the same object to both clients. Loads are posted with a delay and arm a one-shot history clear,
 * so the page loaded by load becomes the start of back navigation. The view starts invisible and
 * is shown by the view client.
 */
package at.privatra.sdk.ui.features.common.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import at.privatra.sdk.core.network.BCNetworkUtil
import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.ui.presentation.extensions.isDarkMode

@SuppressLint("RestrictedApi")
internal open class CommonWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr) {
    private val chromeClient: CommonWebChromeClient
    private val webViewClient: CommonWebViewClient

    /**
     * Set by load and consumed by the next clearHistory call, so only one clear runs per load.
     */
    private var historyClearPending: Boolean = false
    open var onInitialPageLoaded: (() -> Unit)? = null

    /**
     * Reads a flag kept by the view client.
     */
    open fun isInitialPageLoaded() = webViewClient.isInitialPageLoaded.get()

    fun setUserAgent(userAgent: String) {
        this.settings.userAgentString = userAgent
    }

    /**
     * Both clients keep their own reference, so replacing the callback must go through this
     * setter.
     */
    open var callback: CommonWebViewCallback? = null
        set(value) {
            field = value
            chromeClient.callback = value
            webViewClient.callback = value
        }

    init {
        // Links that would open a new window are routed through load, so they also get the theme
        // header and delay.
        chromeClient = CommonWebChromeClient { url -> this.load(url) }
        // The visibility lambda applies the change after 400 ms, and a null title reaches the
        // callback as an empty string.
        webViewClient = CommonWebViewClient(
            context,
            { this.clearHistory() },
            this::loadUrl,
            { onInitialPageLoaded?.invoke() },
            this::goBack,
            { value -> this.postDelayed({ visibility = value }, 400) },
            { title -> callback?.onTitleUpdated(title ?: "") },
        )

        // Stays hidden until the view client changes visibility.
        this.visibility = View.INVISIBLE

        try {
            // Remote debugging is turned on only for the staging environment; if the token manager
            // throws, the exception is ignored and debugging stays off.
            if (BCTokenManager.Instance.get().environment == BCTokenManager.Environment.STAGING) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        } catch (e: BCTokenException) {}
        CookieManager.getInstance().setAcceptCookie(true)

        settings.javaScriptEnabled = true
        // Required for onCreateWindow in the chrome client to be called at all.
        settings.setSupportMultipleWindows(true)
        this.settings.domStorageEnabled = true
        settings.databaseEnabled = true
        this.settings.javaScriptCanOpenWindowsAutomatically = true
        this.settings.setGeolocationEnabled(true)
        // Chosen once at construction from the network state at that moment.
        updateCacheMode()

        webChromeClient = chromeClient
        setWebViewClient(webViewClient)
        installTouchListener()

        // follow the app's dark mode in the web content
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (context.isDarkMode()) {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
            } else {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF)
            }
        }
        // The darkening strategy is set only in dark mode; in light mode the engine default
        // remains.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            if (context.isDarkMode()) {
                WebSettingsCompat.setForceDarkStrategy(
                    settings,
                    WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
                )
            }
        }
    }

    private fun updateCacheMode() {
        // Cached content is preferred when there is no connection or the connection is judged bad.
        val isNoNetwork = !BCNetworkUtil.isNetworkConnected(context) ||
            BCNetworkUtil.isBadNetwork(context)

        applyCacheMode(isNoNetwork)
    }

    fun load(url: String) {
        // Runs 200 ms later on the view's message queue, so the url is not loaded yet when this
        // returns.
        postDelayed({
            // pass the current theme to the page as a header
            val headers = mapOf("x-theme" to if (context.isDarkMode()) "dark" else "light")

            historyClearPending = true
            loadUrl(url, headers)
        }, 200)
    }

    /**
     * Returns whether a back step existed, letting callers fall back to their own back handling
     * when it is false.
     */
    fun navigateBack(): Boolean = this.canGoBack().also {
        if (it) {
            this.goBack()
        }
    }

    private fun installTouchListener() {
        // Stops parent views from intercepting from touch down to touch up, so horizontal or
        // vertical gestures stay inside the page.
        this.setOnTouchListener { v, ev ->
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> v.parent.requestDisallowInterceptTouchEvent(true)

                MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
            }
            v.onTouchEvent(ev)
            // Always reports the event as handled, after passing it to the view's own touch
            // handling.
            true
        }
    }

    private fun applyCacheMode(cache: Boolean) {
        if (cache) {
            this.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        } else {
            this.settings.cacheMode = WebSettings.LOAD_DEFAULT
        }
    }

    /**
     * Calls that arrive when no load has armed the flag are ignored, so the history survives any
     * clear the view client requests outside a load.
     */
    override fun clearHistory() {
        if (historyClearPending) {
            historyClearPending = false
            super.clearHistory()
        }
    }
}
