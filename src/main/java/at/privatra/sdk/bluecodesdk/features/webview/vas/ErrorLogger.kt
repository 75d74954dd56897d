/*
 * Handles UI errors by logging them through Timber at error level.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import timber.log.Timber

object ErrorLogger : (BCUiError) -> Unit {
    override fun invoke(e: BCUiError) {
        Timber.e(e)
    }
}
