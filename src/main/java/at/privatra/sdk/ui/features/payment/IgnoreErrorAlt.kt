/*
 * Discard-everything error callback like IgnoreError, but typed on the ui.business.models
 * BCUiError instead of the bluecodesdk one.
 */
package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.ui.business.models.BCUiError

internal object IgnoreErrorAlt : (BCUiError) -> Unit {

    override fun invoke(p1: BCUiError) = onError(p1)

    private fun onError(p1: BCUiError) {
        // don't do anything
    }
}
