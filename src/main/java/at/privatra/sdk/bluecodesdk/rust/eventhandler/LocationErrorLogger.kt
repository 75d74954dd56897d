/*
 * Logs a location error, given as BCUiError, at error level through Timber.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import timber.log.Timber

internal val LocationErrorLogger = { error: BCUiError ->
    Timber.e(error)
}
