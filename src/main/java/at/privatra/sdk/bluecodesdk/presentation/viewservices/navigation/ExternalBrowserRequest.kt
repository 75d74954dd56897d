package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

/**
 * Should be used to navigate to an external browser application.
 *
 * @property url of the target destination.
 */
public class ExternalBrowserRequest(
    public val url: String,
) : NavigationRequest()
