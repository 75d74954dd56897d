/*
 * Gives tracking events one shared action name, the simple class name of BCUiTrackingEvent.
 */
package at.privatra.sdk.bluecodesdk.public_.models

/**
 * Used for tracking.
 */
abstract class BCUiTrackingEvent(type: BCUiEventType): BCUiEvent(type) {
    companion object {
        /**
         * Lets the name be read without an event instance.
         */
        val actionName: String = BCUiTrackingEvent::class.java.simpleName
    }
    override val actionName: String = Companion.actionName
}
