package at.privatra.sdk.bluecodesdk.public_.models

import java.io.Serializable

/**
 * Generic representation of Privatra action events.
 */
abstract class BCUiEvent(internal val eventType: BCUiEventType = BCUiEventType.INTERNAL): Serializable {
    /**
     * Each concrete event supplies its action name; the event type defaults to INTERNAL.
     */
    abstract val actionName: String

    @Suppress("ConstPropertyName")
    companion object {
        /**
         * Extras key for action events.
         */
        const val EXTRAS_KEY = "DATA"
    }
}
