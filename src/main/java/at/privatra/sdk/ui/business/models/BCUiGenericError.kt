/*
 * Catch-all UI error whose message is non-null, unlike Exception's.
 */
package at.privatra.sdk.ui.business.models

internal class BCUiGenericError(override val message: String) : BCUiError()
