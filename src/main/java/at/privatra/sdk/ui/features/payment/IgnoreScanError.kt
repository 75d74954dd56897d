package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.bluecodesdk.business.models.BCUiError

/**
 * Scan failures are discarded here, with no dialog, log entry or retry.
 */
internal object IgnoreScanError : (BCUiError) -> Unit {

    override fun invoke(p1: BCUiError) = onError(p1)

    private fun onError(p1: BCUiError) {
        // don't do anything
    }
}
