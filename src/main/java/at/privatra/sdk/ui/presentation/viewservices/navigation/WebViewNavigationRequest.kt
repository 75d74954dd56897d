/*
 * Subclass of NavigationRequest that carries a single String url value.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

class WebViewNavigationRequest(val url: String) : NavigationRequest()
