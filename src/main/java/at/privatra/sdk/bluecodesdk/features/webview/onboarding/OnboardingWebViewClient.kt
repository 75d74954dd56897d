/*
 * Decides, for each URL the onboarding page tries to open, whether the web view loads it or the
 * host callback handles it, by installing a customUrlLoading rule on the shared base client.
 * Returning false lets the web view load the URL, and returning true stops it. Custom schemes
 * close the flow or open an external browser. Plain HTTPS stays in the page, plain HTTP is
 * reported as an error, and everything else goes to the external browser.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import android.content.Context
import android.net.Uri
import at.privatra.sdk.bluecodesdk.business.models.BCUiHttpError
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewClient

internal class OnboardingWebViewClient(
    context: Context,
    clearHistory: () -> Unit,
    loadUrl: (String) -> Unit,
    goBack: () -> Unit,
    setVisibility: (Int) -> Unit,
    onPageFinished: (() -> Unit)? = null
) : CommonWebViewClient(
    context,
    clearHistory,
    loadUrl,
    null,
    goBack,
    setVisibility,
    onPageFinishedExtra = onPageFinished
) {

    init {
        // Branches are tried top to bottom; with a null callback the branches that return true
        // still block the URL, so it is dropped without any action.
        customUrlLoading = { url ->
            when {
                url.startsWith("privatra://") -> {
                    callback?.onClose()
                    true
                }
                url.startsWith(EXTERNAL_BROWSER_URL_PREFIX_ALLOW_RESUME) -> {
                    (callback as? OnboardingWebViewCallback)?.onAllowResumeOnboarding(true)
                    callback?.loadExternalBrowser(
                        "https://${
                            url.substring(
                                EXTERNAL_BROWSER_URL_PREFIX_ALLOW_RESUME.length,
                                url.length
                            )
                        }"
                    )
                    true
                }
                url.startsWith(EXTERNAL_BROWSER_URL_PREFIX) -> {
                    (callback as? OnboardingWebViewCallback)?.onAllowResumeOnboarding(false)
                    callback?.loadExternalBrowser(
                        "https://${
                            url.substring(
                                EXTERNAL_BROWSER_URL_PREFIX.length,
                                url.length
                            )
                        }"
                    )
                    true
                }
                // The Play Store check is a substring match on the host, so any host containing
                // play.google.com, over http or https, falls through to the external browser.
                url.startsWith("https://") && !Uri.parse(url).host.contains("play.google.com") ->
                    false
                url.startsWith("http://") && !Uri.parse(url).host.contains("play.google.com") -> {
                    callback?.onError(BCUiHttpError)
                    true
                }
                else -> {
                    callback?.loadExternalBrowser(url)
                    true
                }
            }
        }
    }

    companion object {
        private const val EXTERNAL_BROWSER_URL_PREFIX = "externalbrowser://"
        private const val EXTERNAL_BROWSER_URL_PREFIX_ALLOW_RESUME = "externalbrowser-allow-resume://"
    }
}
