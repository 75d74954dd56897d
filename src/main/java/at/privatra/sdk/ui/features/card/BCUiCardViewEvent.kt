package at.privatra.sdk.ui.features.card

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * Base Event used for communication between SDK and Client Application.
 *
 * @property actionName The name for [BCUiEvent] instance.
 */
sealed class BCUiCardViewEvent(type: BCUiEventType) : BCUiEvent(type) {
    companion object {
        /**
         * Every subclass reports this same name, the base class's simple name, not its own.
         */
        val actionName: String = BCUiCardViewEvent::class.java.simpleName
    }

    override val actionName: String = BCUiCardViewEvent.actionName
}
