/*
 * Base for the bluebuy screen's events; subclasses inherit actionName from the companion, which is
 * the simple class name of BCUiBluebuyViewEvent and not of the subclass.
 */
package at.privatra.sdk.ui.features.bluebuy

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * View events for [BCUiBluebuyFragment].
 *
 */
internal sealed class BCUiBluebuyViewEvent(type: BCUiEventType) :
    BCUiEvent(type) {
    /**
     * Name of action.
     */
    override val actionName = Companion.actionName

    companion object {
        private val TAG = BCUiBluebuyViewEvent::class.java.simpleName

        val actionName: String
            get() = TAG
    }
}
