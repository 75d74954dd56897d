/*
 * Navigation request carrying the url of a mailto request.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

internal class MailtoRequest(val url: String) : NavigationRequest()
