/*
 * Asks to unwind navigation to the first entry, optionally removing it too.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

class RootNavigationRequest(
    val popInclusive: Boolean = false
) : NavigationRequest()
