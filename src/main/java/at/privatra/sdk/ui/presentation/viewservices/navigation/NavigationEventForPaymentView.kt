/*
 * Event of type INTERNAL wrapping a NavigationRequest from the imported bluecodesdk package, not
 * this package's own NavigationRequest.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationRequest

class NavigationEventForPaymentView(val navigationRequest: NavigationRequest) :
    NavigationEvent(BCUiEventType.INTERNAL)
