/*
 * Navigation request carrying a url to open in an external browser.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

internal class ExternalBrowserRequest(val url: String) : NavigationRequest()
