/*
 * Error callback typed on the bluecodesdk BCUiError that drops every error it is given, with no
 * logging or other effect.
 */
package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.bluecodesdk.business.models.BCUiError

internal object IgnoreScanError : (BCUiError) -> Unit {

    override fun invoke(error: BCUiError) = onError(error)

    private fun onError(error: BCUiError) {
        // don't do anything
    }
}
