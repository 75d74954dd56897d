/*
 * Predicate for navigation event streams that keeps only NavigationEventForPaymentView events,
 * including its subtypes, and rejects every other event.
 */
package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationEvent
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationEventForPaymentView

internal object PaymentNavigationEventFilter : (NavigationEvent) -> Boolean {

    override fun invoke(event: NavigationEvent) = event is NavigationEventForPaymentView
}
