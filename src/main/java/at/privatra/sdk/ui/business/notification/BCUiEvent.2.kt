package at.privatra.sdk.ui.business.notification

import java.io.Serializable

/**
 * Base class for events used for communication between repository and viewModels.
 * Enum contains type of communication.
 */
internal abstract class BCUiEvent(internal val eventType: BCUiEventType = BCUiEventType.INTERNAL) :
    Serializable {
    abstract val actionName: String

    companion object {
        /**
         * Extra key that broadcastExternal writes the event under and that toBCUiEvent reads it
         * back from.
         */
        const val EXTRAS_KEY = "DATA"
    }
}
