/*
 * Maps any Exception to a BCUiError. UI errors pass through unchanged, and both network exception
 * types become BCUiNetworkError. Anything else becomes a BCUiGenericError with its message, or an
 * empty one.
 */
@file:JvmName("BCUiErrorKt")

package at.privatra.sdk.ui.business.models

import at.privatra.sdk.bluetooth.BCRestBlueBuyStatusRestException
import at.privatra.sdk.token.BCTokenNoNetworkException

internal fun Exception.map(): BCUiError = when {
    this is BCUiError -> this
    this is BCRestBlueBuyStatusRestException -> BCUiNetworkError
    this is BCTokenNoNetworkException -> BCUiNetworkError
    else -> BCUiGenericError(
        message = message ?: ""
    )
}
