package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

/**
 * Base class for navigation requests.
 *
 * Set of possible navigation types are: [BottomSheetNavigationRequest], [BackBottomSheetNavigationRequest],
 * [DismissBottomSheet], [MailtoRequest], [PhoneRequest], [ExternalBrowserRequest] or [ShareRequest]
 */
public sealed class NavigationRequest
