/*
 * Base class for PIN screen UI events: every subclass reports the same action name, the simple
 * class name of BCUiPinViewEvent, whatever its event type.
 */
package at.privatra.sdk.ui.features.pin

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

internal sealed class BCUiPinViewEvent(
    eventType: BCUiEventType
) : BCUiEvent(eventType) {
    override val actionName: String = Companion.actionName

    companion object {
        val actionName: String = BCUiPinViewEvent::class.java.simpleName
    }
}
