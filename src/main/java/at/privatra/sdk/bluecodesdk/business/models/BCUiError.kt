package at.privatra.sdk.bluecodesdk.business.models

/**
 * Sealed class which holds all types of error which can occur in the sdk.
 */
sealed class BCUiError : Exception()
