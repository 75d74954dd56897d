/*
 * Error callback typed on the bluecodesdk BCUiError that discards every error it receives, with no
 * logging or state change.
 */
package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.bluecodesdk.business.models.BCUiError

internal object IgnoreError : (BCUiError) -> Unit {

    override fun invoke(error: BCUiError) = onError(error)

    private fun onError(error: BCUiError) {
        // don't do anything
    }
}
