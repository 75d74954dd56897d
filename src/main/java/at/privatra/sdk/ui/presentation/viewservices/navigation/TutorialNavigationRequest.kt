/*
 * Subclass of NavigationRequest that carries one BCTutorial value for its handler.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

import at.privatra.sdk.token.BCTutorial

class TutorialNavigationRequest(val tutorial: BCTutorial) : NavigationRequest()
