/*
 * Subclass of NavigationRequest that carries one BCCardMenu value for its handler.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

import at.privatra.sdk.token.BCCardMenu

class SettingsNavigationRequest(val cardMenu: BCCardMenu) : NavigationRequest()
