package at.privatra.sdk.bluecodesdk.business.extensions

import android.content.Intent
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk

internal const val APP_URL_DEEPLINK = "mini_app_url"

/**
 * True only when the extra is present and starts with "privatra"; otherwise the intent is left for
 * other handling.
 */
internal fun Intent.handleDeepLink(): Boolean =
    getStringExtra(APP_URL_DEEPLINK)?.let { deeplink ->
        if (deeplink.startsWith("privatra")) {
            BCUiSdk.setUrlScheme(deeplink)
            true
        } else {
            false
        }
    } ?: false

internal fun Intent.setDeepLink(code: String?) {
    code?.let { code ->
        putExtra(
            APP_URL_DEEPLINK,
            "${DependencyProvider.settingsRepository.config.appScheme}://vas-request?code=$code"
        )
    }
}
