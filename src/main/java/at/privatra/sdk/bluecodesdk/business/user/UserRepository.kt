package at.privatra.sdk.bluecodesdk.business.user

import at.privatra.sdk.bluecodesdk.public_.models.BCUiPinHandlingMode

/**
 * The user's choices and the permissions already asked for, kept across app starts.
 */
internal interface UserRepository {
    var requestedCameraPermission: Boolean
    var requestedLocationPermission: Boolean
    var requestedNotificationPermission: Boolean
    var useBiometrics: Boolean
    var activateBiometricsOngoing: Boolean
    var canVibrate: Boolean
    var canPlaySound: Boolean
    var pinHandlingMode: BCUiPinHandlingMode
    val pinVerificationEnabled: Boolean
    fun reset()
}
