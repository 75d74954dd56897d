package at.privatra.sdk.bluecodesdk.business.models

/**
 * Holds details about a generic error which was thrown.
 *
 * @property message Holds a generic error message.
 */
class BCUiGenericError internal constructor(override val message: String) : BCUiError()
