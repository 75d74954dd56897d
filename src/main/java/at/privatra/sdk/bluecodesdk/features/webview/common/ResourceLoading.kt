/*
 * Builds the URLs for the SDK's web UI pages and loads them into a CommonWebView through its
 * delayed, themed load. loadUI picks the base URL: a development URL from the settings repository
 * when one is set, otherwise an HTML file under the app-assets host. It also fills in a default
 * background color. Every URL then passes through buildUrl, which appends the optional flags that
 * are non-null, a random uuid, the dark-theme flag when a context is given, and the current
 * language last. The public loadUrl extension uses the same builder for any URL, with only params
 * attached.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common

import android.content.Context
import android.net.Uri
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.presentation.extensions.isDarkMode
import at.privatra.sdk.bluecodesdk.rust.extenstions.toHexColorStringWithoutAlpha
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType
import java.util.UUID

/**
 * Each optional argument is appended only when non-null, so callers leave a flag out by passing
 * null. appendQueryParameter percent-encodes values, so params may contain reserved characters.
 */
private fun buildUrl(
    baseUrl: String,
    context: Context?,
    initialHexBackgroundColor: Int?,
    params: String?,
    isVasFullscreenEnabled: Boolean?,
    hasOfflineCards: Boolean?,
    hasSuggestionsEnabled: Boolean?
): String {
    return Uri.parse(baseUrl)
        .buildUpon()
        .apply {
            // The color int is written as hex with its alpha byte dropped.
            if (initialHexBackgroundColor != null) {
                appendQueryParameter(
                    "initialHexBackgroundColor",
                    initialHexBackgroundColor.toHexColorStringWithoutAlpha()
                )
            }
            if (isVasFullscreenEnabled != null) {
                appendQueryParameter("isVasFullscreenEnabled", isVasFullscreenEnabled.toString())
            }
            if (hasOfflineCards != null) {
                appendQueryParameter("hasOfflineCards", hasOfflineCards.toString())
            }
            if (hasSuggestionsEnabled != null) {
                appendQueryParameter("hasSuggestionsEnabled", hasSuggestionsEnabled.toString())
            }
            params?.let { appendQueryParameter("params", it) }
            // A new random uuid on every call makes each URL different, even for the same page and
            // flags.
            appendQueryParameter("uuid", UUID.randomUUID().toString())
            context?.let { appendQueryParameter("isDarkThemeEnabled", context.isDarkMode().toString()) }
        }
        .apply {
            // Always appended, and always last. For example, hasOfflineCards=true with no other
            // flags gives "...?hasOfflineCards=true&uuid=<random>&currentLanguage=<name>".
            appendQueryParameter(
                "currentLanguage",
                DependencyProvider.settingsRepository.currentLanguage.name
            )
        }
        .build()
        .toString()
}

/**
 * The asset path comes from resource.value; for example, a value of card gives
 * .../assets/web/card.html before the query. isVasFullscreenEnabled is non-null here, so that flag
 * is always appended.
 */
private fun CommonWebView.loadAssetUi(
    resource: WebViewResourceType,
    context: Context?,
    initialHexBackgroundColor: Int?,
    params: String?,
    isVasFullscreenEnabled: Boolean,
    hasOfflineCards: Boolean?,
    hasSuggestionsEnabled: Boolean?
) {
    load(
        buildUrl(
            baseUrl = "https://appassets.androidplatform.net/assets/web/${resource.value}.html",
            context = context,
            initialHexBackgroundColor = initialHexBackgroundColor,
            params = params,
            isVasFullscreenEnabled = isVasFullscreenEnabled,
            hasOfflineCards = hasOfflineCards,
            hasSuggestionsEnabled = hasSuggestionsEnabled
        )
    )
}

private fun CommonWebView.loadDevUi(
    resource: WebViewResourceType,
    devDebugUrl: String,
    context: Context?,
    initialHexBackgroundColor: Int?,
    params: String?,
    isVasFullscreenEnabled: Boolean,
    hasOfflineCards: Boolean?,
    hasSuggestionsEnabled: Boolean?
) {
    load(
        buildUrl(
            baseUrl = "$devDebugUrl/${resource.value}.html",
            context = context,
            initialHexBackgroundColor = initialHexBackgroundColor,
            params = params,
            isVasFullscreenEnabled = isVasFullscreenEnabled,
            hasOfflineCards = hasOfflineCards,
            hasSuggestionsEnabled = hasSuggestionsEnabled
        )
    )
}

fun CommonWebView.loadUI(
    resource: WebViewResourceType,
    initialHexBackgroundColor: Int?,
    params: String?,
    isVasFullscreenEnabled: Boolean,
    hasOfflineCards: Boolean?,
    hasSuggestionsEnabled: Boolean?
) {
    // A null color falls back to the same background resource the view paints in its constructor.
    val actualHexBackgroundColor =
        initialHexBackgroundColor ?: this.context?.getColor(R.color.privatra_view_background)
    // When a development URL is set, it replaces the bundled assets for every resource.
    val devDebugUrl = DependencyProvider.settingsRepository.devDebugUrl
    if (devDebugUrl != null) {
        loadDevUi(
            resource = resource,
            devDebugUrl = devDebugUrl,
            context = this.context,
            initialHexBackgroundColor = actualHexBackgroundColor,
            params = params,
            isVasFullscreenEnabled = isVasFullscreenEnabled,
            hasOfflineCards = hasOfflineCards,
            hasSuggestionsEnabled = hasSuggestionsEnabled
        )
    } else {
        loadAssetUi(
            resource = resource,
            context = this.context,
            initialHexBackgroundColor = actualHexBackgroundColor,
            params = params,
            isVasFullscreenEnabled = isVasFullscreenEnabled,
            hasOfflineCards = hasOfflineCards,
            hasSuggestionsEnabled = hasSuggestionsEnabled
        )
    }
}

/**
 * Loads any URL without the UI flags. Only params when given, the uuid, the dark flag when context
 * is non-null, and the language are added. A call with a single String argument resolves to the
 * WebView member loadUrl, not to this extension.
 */
fun CommonWebView.loadUrl(url: String, context: Context?, params: String? = null) {
    load(
        buildUrl(
            baseUrl = url,
            context = context,
            initialHexBackgroundColor = null,
            params = params,
            isVasFullscreenEnabled = null,
            hasOfflineCards = null,
            hasSuggestionsEnabled = null
        )
    )
}
