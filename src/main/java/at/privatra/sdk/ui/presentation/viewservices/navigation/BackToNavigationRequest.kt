/*
 * Navigation request carrying the name to navigate back to.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

internal class BackToNavigationRequest(val name: String) : NavigationRequest()
