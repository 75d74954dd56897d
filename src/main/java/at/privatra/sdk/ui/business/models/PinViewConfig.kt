/*
 * Settings for the PIN view: PIN length, biometrics use and the maximum number of unlock attempts.
 */
package at.privatra.sdk.ui.business.models

data class PinViewConfig(
    val pinLength: PinLength,
    val useBiometrics: Boolean,
    val numberOfMaxUnlockAttempts: Int
)
