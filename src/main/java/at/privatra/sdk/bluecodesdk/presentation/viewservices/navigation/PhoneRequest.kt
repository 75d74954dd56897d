package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

/**
 * Should be used to navigate to the phone application.
 *
 * @property url of the target destination.
 */
public class PhoneRequest(
    public val url: String,
) : NavigationRequest()
