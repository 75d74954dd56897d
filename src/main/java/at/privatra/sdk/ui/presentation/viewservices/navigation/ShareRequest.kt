/*
 * Subclass of NavigationRequest that carries a single String content value.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

class ShareRequest(val content: String) : NavigationRequest()
