/*
 * Configures an Android WebView for the SDK's web UI. At construction it enables JavaScript, DOM
 * storage, databases, cookies, multiple windows and geolocation, and picks the cache and dark-mode
 * settings. It installs a chrome client and a view client, and both share the callback. Pages load
 * through load, which posts a delayed loadUrl with an x-theme header. The view client reports
 * finished pages back through onPageLoaded and onInitialPageLoaded and calls clearHistory, which
 * this class honours once per load. The view starts invisible, and the client makes it visible
 * after a page finishes without error.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.presentation.extensions.isDarkMode
import at.privatra.sdk.network.BCNetworkUtil
import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.injection.BCTokenDependencyProvider

@SuppressLint("RestrictedApi")
open class CommonWebView : WebView {
    /**
     * Set by each themed load and cleared by the next clearHistory call. History is therefore
     * cleared at most once per load, and pages reached by later in-page navigation stay available
     * to navigateBack.
     */
    private var allowClearHistory: Boolean = false

    constructor(context: Context) : this(context, null, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    /**
     * Setting this passes the same callback to both clients, which keep their own references, so
     * assigning it here is how they see a change.
     */
    open var callback: CommonWebViewCallback? = null
        set(value) {
            field = value
            chromeClient.callback = callback
            webViewClient.callback = callback
        }
    open var onPageLoaded: (() -> Unit)? = null
    open var onInitialPageLoaded: (() -> Unit)? = null

    /**
     * Kotlin runs the chromeClient and webViewClient initializers before this body, so both
     * clients already exist when they are installed below.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        visibility = View.INVISIBLE

        // WebView debugging is only enabled for the staging environment
        try {
            if (BCTokenDependencyProvider.tokenManager.environment == BCTokenManager.Environment.STAGING) {
                setWebContentsDebuggingEnabled(true)
            }
        } catch (e: BCTokenException) {
            // don't change setting, just use default
        }

        // CookieManager is a process-wide singleton, so this turns on cookie acceptance for every
        // WebView in the app, not just this one.
        CookieManager.getInstance().setAcceptCookie(true)

        settings.javaScriptEnabled = true
        settings.setSupportMultipleWindows(true)
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setGeolocationEnabled(true)
        configureCache()

        setWebChromeClient(chromeClient)
        setWebViewClient(webViewClient)
        setupTouchListener()

        // Force dark follows the context's dark mode. The darkening strategy is set only in dark
        // mode, so the page's own dark theme is used instead of automatic darkening.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (context.isDarkMode()) {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
            } else {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF)
            }
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY) &&
            context.isDarkMode()
        ) {
            WebSettingsCompat.setForceDarkStrategy(
                settings,
                WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
            )
        }

        val backgroundColor: Int = ContextCompat.getColor(context, R.color.privatra_view_background)
        setBackgroundColor(backgroundColor)
    }

    /**
     * The cache mode is chosen once, at construction. Offline or on a bad network, cached copies
     * win over the network; otherwise normal HTTP caching applies. Later connectivity changes do
     * not update it.
     */
    private fun configureCache() {
        if (!BCNetworkUtil.isNetworkConnected(context) || BCNetworkUtil.isBadNetwork(context)) {
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        } else {
            settings.cacheMode = WebSettings.LOAD_DEFAULT
        }
    }

    private val chromeClient = CommonWebChromeClient(this::load)

    /**
     * The view client's clearHistory and loadUrl are routed to this view, so its clearHistory
     * calls go through the gated override below. Visibility changes requested by the client are
     * applied 400 ms later.
     */
    private val webViewClient = CommonWebViewClient(
        context = context,
        clearHistory = this::clearHistory,
        loadUrl = this::loadUrl,
        onFirstPageLoaded = {
            onInitialPageLoaded?.invoke()
        },
        goBack = { goBack() },
        setVisibility = { newValue -> postDelayed({ visibility = newValue }, 400) },
        onPageFinishedExtra = {
            onPageLoaded?.invoke()
        }
    )

    /**
     * When about:blank finishes, the client resets its initial-page flag, so the next real page
     * fires onInitialPageLoaded again.
     */
    fun unload() = load("about:blank")

    fun setUserAgent(userAgent: String) {
        settings.userAgentString = userAgent
    }

    fun load(url: String) {
        // The URL is loaded 200 ms later on the UI thread and load returns at once, so callers
        // cannot assume the page has started when it returns.
        postDelayed({ loadUrlWithTheme(url) }, 200)
    }

    fun navigateBack(): Boolean {
        return if (canGoBack()) {
            goBack()
            true
        } else {
            false
        }
    }

    private fun loadUrlWithTheme(url: String) {
        allowClearHistory = true
        // Example: in dark mode the request carries x-theme: dark. The header goes only with this
        // top-level request, not with later navigations.
        val extraHeaders: Map<String, String> = mapOf("x-theme" to if (context.isDarkMode()) "dark" else "light")
        loadUrl(url, extraHeaders)
    }

    /**
     * ACTION_DOWN stops parents such as scroll containers from intercepting the gesture, and
     * ACTION_UP releases them. The event still reaches the view's own handler, and returning true
     * marks it consumed.
     */
    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        view.onTouchEvent(event)
        return true
    }

    private fun setupTouchListener() {
        setOnTouchListener { view: View, event: MotionEvent ->
            handleTouch(view, event)
        }
    }

    /**
     * Calls made while not armed are ignored. The client calls this after every qualifying page
     * finish, but only the first call after a themed load clears anything.
     */
    override fun clearHistory() {
        if (allowClearHistory) {
            allowClearHistory = false
            super.clearHistory()
        }
    }

    /**
     * Reads the client's flag. It becomes true after the first error-free page finish and false
     * again once about:blank finishes.
     */
    open fun isInitialPageLoaded(): Boolean {
        return webViewClient.isInitialPageLoaded.get()
    }
}
