package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

/**
 * Should be used to navigate to the email application.
 *
 * @property url of the target destination.
 */
public class MailtoRequest(
    public val url: String,
) : NavigationRequest()
