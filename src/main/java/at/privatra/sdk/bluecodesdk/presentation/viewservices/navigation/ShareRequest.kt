package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

/**
 * Should be used to navigate to another application to share content.
 *
 * @property content which should be shared.
 */
public class ShareRequest(
    public val content: String,
) : NavigationRequest()
