/*
 * Asks for the PIN screen, optionally for changing it or using biometrics.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

class PinNavigationRequest(
    val changePin: Boolean = false,
    val useBiometrics: Boolean = false
) : NavigationRequest()
