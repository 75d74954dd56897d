/*
 * Recovers a BCUiEvent from intent extras; null if absent or mistyped.
 */
package at.privatra.sdk.ui.business.notification

import android.content.Intent

internal fun Intent.toBCUiEvent(): BCUiEvent? {
    return extras?.get(BCUiEvent.EXTRAS_KEY) as? BCUiEvent
}
