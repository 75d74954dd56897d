/*
 * Sealed root type that all request classes in this package extend.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

sealed class NavigationRequest
