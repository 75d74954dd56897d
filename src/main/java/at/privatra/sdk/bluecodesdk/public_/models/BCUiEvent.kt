package at.privatra.sdk.bluecodesdk.public_.models

import android.content.Intent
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

/** Convert an arbitrary [Intent] to a [BCUiEvent] if it contains one
 * @return a [BCUiEvent] or null
 */
public fun Intent.toBCUiEvent(): BCUiEvent? {
  // Null if extras are absent, or the "DATA" entry is missing or not a BCUiEvent.
  return (this.extras?.get(BCUiEvent.EXTRAS_KEY) as? BCUiEvent)
}
