/*
 * Sealed base for payment-screen UI events. Each event passes its BCUiEventType up to BCUiEvent.
 */
package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

public sealed class BCUiPaymentViewEvent(type: BCUiEventType) : BCUiEvent(type) {

    /**
     * className is the base class's simple name, so every subclass reports "BCUiPaymentViewEvent".
     * This matches the companion's actionName.
     */
    override val actionName: String = className

    public companion object {
        private val className = BCUiPaymentViewEvent::class.java.simpleName

        public val actionName: String
            get() = className
    }
}
