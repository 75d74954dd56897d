package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

/**
 * Base class for navigation requests.
 *
 * Set of possible navigation types are: [BottomSheetNavigationRequest], [BackBottomSheetNavigationRequest],
 * [DismissBottomSheet], [MailtoRequest], [PhoneRequest], [ExternalBrowserRequest] or [ShareRequest]
 */
public sealed class NavigationRequest

/**
 * Closes the whole bottom sheet.
 */
public object DismissBottomSheet : NavigationRequest()

/**
 * Goes one page back in the bottom sheet.
 */
public object BackBottomSheetNavigationRequest : NavigationRequest()
