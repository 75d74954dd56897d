/*
 * Hosts the onboarding page in a web view, wiring a JavaScript bridge and a dedicated client to it
 * and passing the host's callback on to both. After a page finishes loading, the client calls back
 * into this view, which runs page functions that carry the current app language and the light or
 * dark theme.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import android.content.Context
import android.util.AttributeSet
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebView
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.presentation.extensions.isDarkMode

internal class OnboardingWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonWebView(context, attrs, defStyleAttr) {

    /**
     * Setting the callback fans it out to the base view, the client and the bridge; the bridge
     * gets null unless the value implements OnboardingWebViewCallback.
     */
    override var callback: CommonWebViewCallback? = null
        set(value) {
            field = value
            super.callback = value
            webViewClient.callback = value
            jsBridge.callback = callback as? OnboardingWebViewCallback
        }

    private val jsBridge = OnboardingWebViewJSBridge { clearHistory() }

    private val webViewClient = OnboardingWebViewClient(
        context,
        { clearHistory() },
        { url: String -> loadUrl(url) },
        { goBack() },
        { post { setVisibility(it) } },
        {
            // Passed as the client's page-finished hook, so the language is sent before the theme.
            notifyLanguageChanged()
            notifyThemeChanged()
        }
    )

    init {
        // The page reaches the bridge from JavaScript as the global object "privatra".
        this.addJavascriptInterface(jsBridge, "privatra")
        this.setWebViewClient(webViewClient)
    }

    private fun loadJavascript(function: String) {
        // A javascript: URL runs the script in the current page instead of navigating; for
        // example, the dark theme gives javascript:onNativeThemeChanged("dark");; here.
        loadUrl("javascript:$function;")
    }

    private fun notifyLanguageChanged() {
        val currentLanguage = DependencyProvider.settingsRepository.currentLanguage
        val function = "onNativeLanguageChanged(\"${currentLanguage.name}\");"
        loadJavascript(function)
    }

    private fun notifyThemeChanged() {
        val theme = if (context.isDarkMode()) "dark" else "light"
        val function = "onNativeThemeChanged(\"$theme\");"
        loadJavascript(function)
    }
}
