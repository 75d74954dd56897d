package at.privatra.sdk.ui.features.scan

import at.privatra.sdk.ui.business.notification.BCUiEvent
import at.privatra.sdk.ui.business.notification.BCUiEventType

/**
 * Base class for all events sent from the Scan view.
 */
internal sealed class BCUiScanViewEvent(type: BCUiEventType) : BCUiEvent(type) {
    /**
     * Every subclass reports the same action name, the base class's simple name.
     */
    override val actionName: String = TAG

    companion object {
        private val TAG = BCUiScanViewEvent::class.java.simpleName
        /**
         * The same name is available without an instance.
         */
        val actionName: String
            get() = TAG
    }
}
