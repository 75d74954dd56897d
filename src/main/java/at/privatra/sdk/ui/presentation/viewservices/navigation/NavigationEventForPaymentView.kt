package at.privatra.sdk.ui.presentation.viewservices.navigation

import at.privatra.sdk.ui.business.notification.BCUiEventType

/**
 * Always uses BCUiEventType.INTERNAL; the request is carried unchanged.
 */
class NavigationEventForPaymentView(val navigationRequest: NavigationRequest) :
    NavigationEvent(BCUiEventType.INTERNAL)
