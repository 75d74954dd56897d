/*
 * Sealed exception root for UI errors; BCUiGenericError extends it.
 */
package at.privatra.sdk.ui.business.models

sealed class BCUiError() : Exception()
