package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.bluecodesdk.business.models.BCUiError

/**
 * Swallows every BCUiError, so nothing is shown, logged or rethrown.
 */
internal object IgnoreError : (BCUiError) -> Unit {

    override fun invoke(p1: BCUiError) = onError(p1)

    private fun onError(p1: BCUiError) {
        // don't do anything
    }
}
