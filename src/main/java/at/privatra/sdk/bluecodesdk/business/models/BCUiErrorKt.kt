/*
 * A BCUiError passes through unchanged and a no-network error becomes BCUiNetworkError. Any other
 * exception becomes a BCUiGenericError carrying its message, or an empty message when it has none.
 */
package at.privatra.sdk.bluecodesdk.business.models

import at.privatra.sdk.token.BCTokenNoNetworkException

internal fun Exception.map(): BCUiError = when (this) {
    is BCUiError -> this
    is BCTokenNoNetworkException -> BCUiNetworkError
    else -> BCUiGenericError(message ?: "")
}
