package at.privatra.sdk.ui.presentation.viewservices.navigation

/**
 *	Represents a navigation request to jump to the native phone app.
 */
class PhoneRequest(
    val url: String
) : NavigationRequest()
