package at.privatra.sdk.ui.business.notification

/**
 * Base type of tracking events.
 * All of them use the simple name of this class as action name.
 */
internal sealed class BCUiTrackingEvent(type: BCUiEventType) : BCUiEvent(type) {

    companion object {
        val actionName: String = BCUiTrackingEvent::class.java.simpleName
    }

    /**
     * All tracking subclasses share this action name, so one intent filter on it receives every
     * tracking event.
     */
    override val actionName: String = BCUiTrackingEvent.actionName
}
