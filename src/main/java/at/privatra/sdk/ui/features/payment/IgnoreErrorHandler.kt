/*
 * Error callback typed on the bluecodesdk BCUiError that silently discards every error passed to
 * it, leaving no trace.
 */
package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.bluecodesdk.business.models.BCUiError

internal object IgnoreErrorHandler : (BCUiError) -> Unit {

    override fun invoke(error: BCUiError) = onError(error)

    private fun onError(error: BCUiError) {
        // don't do anything
    }
}
