package at.privatra.sdk.ui.features.privatra

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * Each event reports the simple name of this sealed base class as its action name, both from the
 * companion and from the instance, unless a subclass overrides it.
 */
internal sealed class BCUiPrivatraViewEvent(type: BCUiEventType) : BCUiEvent(type) {
    companion object {
        private val className = BCUiPrivatraViewEvent::class.java.simpleName
        val actionName: String
            get() = className
    }

    override val actionName: String = className
}
